/*
 * Presents the hotel query screen. It keeps the user's filter choices (stars, price ranges,
 * district, sort order) in the shared AppModel and turns them into HotelService requests. The
 * setters only write to the model; loadPage later reads everything back to build one request body,
 * so a changed filter takes effect on the next page load. Responses pass through
 * ResponseTransformer to listener objects that receive this presenter. appModel and hotelService
 * must be assigned before start() or any request.
 */
package com.melverex.app.category.hotel.query;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melverex.app.pojo.HotelCity;
import com.melverex.app.pojo.HotelDistrict;
import com.melverex.app.pojo.HotelPriceRange;
import com.melverex.app.pojo.HotelStar;
import com.melverex.app.pojo.LocationInfo;

import core.shared.app.model.AppModel;
import core.shared.app.module.hotel.query.HotelInfoListener;
import core.shared.app.module.hotel.query.HotelPageListener;
import core.shared.app.module.hotel.query.HotelQueryContract;
import core.shared.app.module.hotel.query.HotelQueryView;
import core.shared.app.module.hotel.query.HotelSearchListener;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.HotelService;
import core.shared.app.util.RxUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HotelQueryPresenter implements HotelQueryContract {

    public final HotelQueryView view;

    /**
     * Neither is set by the constructor, so both stay null until assigned from outside, and every
     * method except the constructor, refresh and close reads appModel.
     */
    public HotelService hotelService;
    public AppModel appModel;


    /**
     * The view is fixed here and gets this presenter through setPresenter, so it can call back
     * into it.
     */
    public HotelQueryPresenter(@NonNull HotelQueryView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
        // Runs after view.init() and clears any hotel filter already stored in the shared model.
        appModel.setHotelFilter(null);
    }

    @Override
    public void refresh() {
        view.refresh();
    }

    @Override
    public void setStars(LinkedHashMap<String, HotelStar> starMap) {
        appModel.setStars(starMap);
    }

    @Override
    public void queryHotels(String keyword) {
        // Stores the text as the search text, but loadPage reads getKeyword() instead, so this
        // call alone does not change the keyword sent with page loads.
        appModel.setSearchText(keyword);
        String startDate = appModel.getStartDateText();
        String endDate = appModel.getEndDateText();
        RxUtils.subscribe(hotelService.searchHotelsByKeyword(keyword, startDate,
                        endDate).compose(new ResponseTransformer()),
                new RequestObserver(
                        new HotelSearchListener(this), view));
    }

    @Override
    public void setOrder(int checkedId) {
        appModel.setHotelOrder(checkedId);
    }

    public void close() {
        view.finish();
    }

    /**
     * Builds the page request from the model. It does nothing when the selected date or city is
     * missing; otherwise it gathers each filter that is set into a string map, sends the map with
     * the start and end dates, and hands the results to HotelPageListener.
     */
    @Override
    public void loadPage(int currentPage) {
        StringBuffer star = new StringBuffer();
        StringBuffer price = new StringBuffer();
        Calendar selected = appModel.getSelectedDate();
        HotelCity city = appModel.getCity();

        if (selected == null || city == null) {
            return;
        }

        // Joins the star keys in map insertion order with commas, then drops the trailing comma,
        // so keys "3" and "4" give "3,4"; a null or empty map leaves the buffer empty and
        // hotel_star is left out.
        LinkedHashMap<String, HotelStar> starMap = appModel.getStars();
        if (starMap != null && starMap.size() > 0) {
            Iterator<Map.Entry<String, HotelStar>> iterator =
                    starMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, HotelStar> entry = iterator.next();
                star.append(entry.getKey());
                star.append(",");
            }
            if (star.length() > 0) {
                star.deleteCharAt(star.length() - 1);
            }
        }

        // Price ranges are joined the same way as stars and are sent as price_range.
        LinkedHashMap<String, HotelPriceRange> priceMap = appModel.getPriceRanges();
        if (priceMap != null && priceMap.size() > 0) {
            Iterator<Map.Entry<String, HotelPriceRange>> iterator =
                    priceMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, HotelPriceRange> entry = iterator.next();
                price.append(entry.getKey());
                price.append(",");
            }
            if (price.length() > 0) {
                price.deleteCharAt(price.length() - 1);
            }
        }

        String districtCode = null;
        HotelDistrict district = appModel.getDistrict();
        if (district != null && appModel.getDistrict().getDistrictCode() != null) {
            districtCode = appModel.getDistrict().getDistrictCode();
        }

        // Coordinates are sent only when a location is known, and they are turned into strings by
        // concatenation.
        String longitude = null;
        String latitude = null;
        if (appModel.getLocation() != null) {
            LocationInfo locationInfo = appModel.getLocation();
            longitude = locationInfo.getLongitude() + "";
            latitude = locationInfo.getLatitude() + "";
        }

        // order is built from an int, so it is never empty and order_by is always sent, even when
        // the value is 0.
        String order = appModel.getHotelOrder() + "";
        String keyword = appModel.getKeyword();
        String startDate = appModel.getStartDateText();
        String endDate = appModel.getEndDateText();
        String cityCode = appModel.getCity().getCityCode();

        Map<String, String> body = new HashMap<>();
        // page is always present; every other entry is added only when its value is non-empty, so
        // the request never carries empty parameters.
        body.put("page", currentPage + "");
        if (!TextUtils.isEmpty(keyword)) {
            body.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(order)) {
            body.put("order_by", order);
        }
        if (!TextUtils.isEmpty(latitude)) {
            body.put("latitude", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            body.put("longitude", longitude);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            body.put("city_code", cityCode);
        }
        if (!TextUtils.isEmpty(districtCode)) {
            body.put("district_code", districtCode);
        }
        if (!TextUtils.isEmpty(star.toString())) {
            body.put("hotel_star", star.toString());
        }
        if (!TextUtils.isEmpty(price.toString())) {
            body.put("price_range", price.toString());
        }

        RxUtils.subscribe(hotelService.searchHotels(startDate, endDate,
                        body).compose(new ResponseTransformer()),
                new RequestObserver(
                        new HotelPageListener(this), view, 0));
    }

    /**
     * Returns null, not an empty list, when no city has been chosen.
     */
    @Override
    public List<HotelDistrict> getDistricts() {
        if (appModel.getCity() != null) {
            return appModel.getCity().getDistrictList();
        } else {
            return null;
        }
    }

    @Override
    public void setDistrict(HotelDistrict district) {
        appModel.setDistrict(district);
    }

    @Override
    public void setPriceRanges(LinkedHashMap<String, HotelPriceRange> priceRangeMap) {
        appModel.setPriceRanges(priceRangeMap);
    }

    @Override
    public void loadHotelInfo() {
        // Hotel info already held in the model is shown directly; it is requested only when it is
        // null, and the result goes to HotelInfoListener.
        if (appModel.getHotels() != null) {
            view.showHotels(appModel.getHotels());
        } else {
            RxUtils.subscribe(hotelService.getHotelInfo()
                            .compose(new ResponseTransformer()),
                    new RequestObserver(
                            new HotelInfoListener(this), view));
        }
    }

    public Calendar getStartDate() {
        return appModel.getStartCalendar();
    }

    public Calendar getEndDate() {
        return appModel.getEndCalendar();
    }

    public String getKeyword() {
        return appModel.getKeyword();
    }

    public void setKeyword(String keyword) {
        appModel.setKeyword(keyword);
    }

    @Override
    public HotelCity getCity() {
        return appModel.getCity();
    }

    @Override
    public LinkedHashMap<String, HotelStar> getStarMap() {
        return appModel.getStars();
    }

    @Override
    public LinkedHashMap<String, HotelPriceRange> getPriceRangeMap() {
        return appModel.getPriceRanges();
    }

    @Override
    public LocationInfo getLocation() {
        return appModel.getLocation();
    }
}
