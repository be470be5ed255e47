/*
 * Drives the home screen for train, flight and hotel booking. Most actions first check that the
 * needed choice (station, airport, city or date) is present in AppModel, then either show a
 * message or open a route through ARouter postcards or view.navigate. Data that may already be
 * cached, such as hotels or flight sale info, is used when present and otherwise fetched, with the
 * response passed to a listener holding this presenter. The presenter also turns hotel star and
 * price filters into display text, posts short Handler delays, compares versions and limits how
 * often the popup shows.
 */
package com.melverex.app.category.main.home;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.Airport;
import com.melverex.app.pojo.AllInformation;
import com.melverex.app.pojo.HotelPriceRange;
import com.melverex.app.pojo.HotelStar;
import com.melverex.app.pojo.ImageItem;
import com.melverex.app.pojo.LocationInfo;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.TrainStation;
import com.melverex.app.pojo.enumeration.CacheKeyEnum;
import com.melverex.app.pojo.enumeration.IntentTypeEnum;
import com.melverex.app.pojo.enumeration.PageTypeEnum;

import core.shared.app.model.AppModel;
import core.shared.app.module.main.home.DelayedLocateTask;
import core.shared.app.module.main.home.DelayedNextTask;
import core.shared.app.module.main.home.DelayedOpenTask;
import core.shared.app.module.main.home.DelayedStartTask;
import core.shared.app.module.main.home.FlightSaleListener;
import core.shared.app.module.main.home.MainHomeContract;
import core.shared.app.module.main.home.MainHomeView;
import core.shared.app.module.main.home.MessageCenterListener;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.AdminService;
import core.shared.app.service.FlightService;
import core.shared.app.service.HotelService;
import core.shared.app.service.RailwayService;
import core.shared.app.util.AppUtils;
import core.shared.app.util.CacheUtils;
import core.shared.app.util.DateUtils;
import core.shared.app.util.LocationHelper;
import core.shared.app.util.RxUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainHomePresenter implements MainHomeContract {

    public final MainHomeView view;

    public RailwayService railwayService;
    public FlightService flightService;
    public AdminService adminService;
    public HotelService hotelService;
    public AppModel appModel;

    /**
     * dateValid is taken from the view on each openHotelQuery call, and getFilterText rebuilds
     * filterText on every call.
     */
    public boolean dateValid = false;
    public String filterText = "";

    /**
     * Counts the locate() calls that next() issues; it can only go from 0 to 1, because the
     * increment runs only while it is 0.
     */
    public int locateAttempts = 0;

    public MainHomePresenter(@NonNull MainHomeView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Both stations must be chosen, and the start station is checked first. The train list then
     * opens as a script page, with its name, URL and the PageTypeEnum.TRAIN ordinal passed as
     * extras.
     */
    @Override
    public void openTrainList() {
        TrainStation startStation = appModel.getStartStation();
        TrainStation endStation = appModel.getEndStation();

        if (startStation == null) {
            view.showMessage("请选择出发城市");
        } else if (endStation == null) {
            view.showMessage("请选择到达城市");
        } else {
            Postcard postcard = ARouter.getInstance().build("/train/weexDate");
            postcard.withString("weex_page_name", "车次列表");
            postcard.withString("weex_url", "http://weex.travel.example/js/trainList.weex.js");
            postcard.withInt("weex_page_type", PageTypeEnum.TRAIN.ordinal());
            postcard.navigation();
        }
    }

    @Override
    public void openFlightQuery() {
        Airport startAirport = getStartAirport();
        Airport endAirport = getEndAirport();

        if (startAirport == null) {
            view.showMessage("请选择出发城市");
        } else if (endAirport == null) {
            view.showMessage("请选择到达城市");
        } else {
            view.navigate("/flight/query");
        }
    }

    @Override
    public void openHotelQuery() {
        // The city is checked before the date, so when neither is valid only the city message
        // shows.
        dateValid = view.isDateValid();

        if (appModel.getCity() == null) {
            view.showMessage("请选择城市");
        } else if (!dateValid) {
            view.showMessage("请重新选择日期");
        } else {
            // prepareHotelSearch runs before the keyword is read from the view and stored; the
            // hotel query page later sends that keyword as a filter.
            view.prepareHotelSearch();
            appModel.setKeyword(view.getHotelKeyword());
            view.navigate("/hotel/query");
        }
    }

    @Override
    public void openMessageCenter() {
        // With a token, the message center opens directly; without one, messages are requested
        // with argument 2 and the result goes to MessageCenterListener.
        if (appModel.getToken() != null) {
            view.navigate("/message/center");
        } else {
            RxUtils.subscribe(adminService.getMessages(2)
                            .compose(new ResponseTransformer()),
                    new RequestObserver(
                            new MessageCenterListener(this),
                            view));
        }
    }

    @Override
    public void openMapPage() {
        Map<String, String> params = new HashMap<>();
        LocationInfo locationInfo = appModel.getLocation();
        // The coordinates default to empty strings, so without a location fromlat and fromlng are
        // left out. biz and maptype are always sent, and phone is sent only when the user has one.
        String lat = "", lng = "";
        if (locationInfo != null) {
            lat = locationInfo.getLatitude() + "";
            lng = locationInfo.getLongitude() + "";
        }

        LyUser user = appModel.getUser();
        if (!TextUtils.isEmpty(lat)) {
            params.put("fromlat", lat);
        }
        if (!TextUtils.isEmpty(lng)) {
            params.put("fromlng", lng);
        }
        params.put("biz", "1");
        if (user != null && !TextUtils.isEmpty(user.getUserPhone())) {
            params.put("phone", user.getUserPhone());
        }
        params.put("maptype", "baidu");

        view.openMap(params);
    }

    /**
     * The departure and return calendars share one route and differ only in calendar_mark: 1 here
     * and 2 in the next method.
     */
    @Override
    public void openCalendarForDeparture() {
        Postcard postcard = ARouter.getInstance().build("/other/calendar");
        postcard.withInt("calendar_mark", 1);
        postcard.navigation();
    }

    @Override
    public void openCalendarForReturn() {
        Postcard postcard = ARouter.getInstance().build("/other/calendar");
        postcard.withInt("calendar_mark", 2);
        postcard.navigation();
    }

    @Override
    public Calendar getSelectedCalendar() {
        return appModel.getSelectedDate();
    }

    @Override
    public Calendar getEndCalendar() {
        return appModel.getEndCalendar();
    }

    @Override
    public Calendar getStartCalendar() {
        return appModel.getStartCalendar();
    }

    @Override
    public void showDateInfo() {
        // The selected calendar must be non-null, because its day of week is read directly.
        Calendar calendar = getSelectedCalendar();
        // show formatted date
        String date = DateUtils.format(calendar, "yyyy/MM/dd");
        // show week
        String week = DateUtils.getWeekText(calendar.get(Calendar.DAY_OF_WEEK));
        // show description
        String desc = DateUtils.getDateLabel(calendar);

        view.showDate(date, week, desc);

    }

    public Airport getStartAirport() {
        return appModel.getStartAirport();
    }

    public Airport getEndAirport() {
        return appModel.getEndAirport();
    }

    /**
     * Has an empty body; start() calls it after view.init().
     */
    public final void noop() {
    }

    /**
     * Gets a first location fix, then jumps to the nearby city. LocationHelper.start() is called
     * on every call until the first locate() has been issued, because the counter rises only when
     * location is not in progress. While locating, only a wait message shows. Once idle, a known
     * nearby city becomes the hotel city and the hotel query opens; if there is no nearby city,
     * nothing happens.
     */
    @Override
    public void next() {
        if (locateAttempts == 0) {
            LocationHelper.getInstance().start();
        }

        if (LocationHelper.getInstance().isLocating()) {
            view.showMessage("正在定位，请稍后重试");
        } else {
            if (locateAttempts == 0 && !LocationHelper.getInstance().isLocating()) {
                LocationHelper.getInstance().locate();
                locateAttempts++;
            }
            if (!LocationHelper.getInstance().isLocating()) { // 定位完成
                if (appModel.getNearbyCity() != null) {
                    appModel.setHotelCity(appModel.getNearbyCity());
                    view.navigate("/hotel/query");
                }
            }
        }
    }

    /**
     * Location, nearby city and city must all be set. The keyword is cleared because the query
     * page sends any non-empty keyword as a filter; near_hotel_tag is passed as true.
     */
    @Override
    public void locateNearbyHotels() {
        if (appModel.getLocation() != null && appModel.getNearbyCity() != null
                && appModel.getCity() != null) {
            appModel.setKeyword(null);
            Postcard postcard = ARouter.getInstance().build("/hotel/query");
            postcard.withBoolean("near_hotel_tag", true);
            postcard.navigation();
        } else {
            view.showMessage("定位出错，请手动搜索");
        }
    }

    @Override
    public void handleHotelTab() {
        // Missing hotel data schedules delayNext about 100 ms later, but the tab switch below
        // happens at once, before that task runs.
        if (appModel.getHotels() == null) {
            delayNext();
        }

        if (view.isHotelTab()) {
            view.openHotelTab();
        } else {
            view.openFlightTab();
        }
    }

    @Override
    public void resetHotelCache() {
        appModel.resetHotelCache();
    }

    @Override
    public void openHotelQueryPage() {
        if (appModel.getCity() == null) {
            view.showSelectCityTip();
        } else {
            view.navigate("/hotel/query");
        }
    }

    @Override
    public void openHotelCalendar() {
        appModel.setHotelCalendarMode(true);
        view.navigate("/other/calendar");
    }

    @Override
    public void showStationName() {
        // Falls back to a fixed placeholder when no city is chosen.
        String stationName = appModel.getCity() != null ? appModel.getCity().getStationName() :
                "未选择";
        view.setStationName(stationName);
    }

    @Override
    public void setStars(LinkedHashMap<String, HotelStar> starMap) {
        appModel.setStars(starMap);
    }

    @Override
    public void setPriceRanges(LinkedHashMap<String, HotelPriceRange> priceRangeMap) {
        appModel.setPriceRanges(priceRangeMap);
    }

    @Override
    public LinkedHashMap<String, HotelStar> getStarMap() {
        return appModel.getStars();
    }

    @Override
    public LinkedHashMap<String, HotelPriceRange> getPriceRanges() {
        return appModel.getPriceRanges();
    }

    @Override
    public void refresh() {
        view.refresh();
    }

    @Override
    public void start() {
        view.init();
        noop();
    }

    /**
     * Each delay method creates a new Handler, which binds to the calling thread's Looper, so
     * these methods must be called from a thread that has one, such as the main thread. Each call
     * posts its own task after 100 ms, and repeated calls are not merged.
     */
    @Override
    public void delayStart() {
        Handler handler = new Handler();
        DelayedStartTask task = new DelayedStartTask(this);
        handler.postDelayed(task, 100L);
    }

    @Override
    public void delayLocate() {
        Handler handler = new Handler();
        DelayedLocateTask task = new DelayedLocateTask(this);
        handler.postDelayed(task, 100L);
    }

    @Override
    public void delayOpen() {
        Handler handler = new Handler();
        DelayedOpenTask task = new DelayedOpenTask(this);
        handler.postDelayed(task, 100L);
    }

    @Override
    public void delayNext() {
        Handler handler = new Handler();
        DelayedNextTask task = new DelayedNextTask(this);
        handler.postDelayed(task, 100L);
    }

    /**
     * Rebuilds the text from scratch on each call: star descriptions first, then price range
     * descriptions, each followed by two spaces, skipping any entry whose code is "100". Stars
     * described "A" and "B" with no prices give "A  B  ", trailing spaces included. Both maps must
     * be non-null, because size() is called on them.
     */
    @Override
    public String getFilterText() {
        // clear first
        filterText = "";

        LinkedHashMap<String, HotelStar> starMap = getStarMap();
        LinkedHashMap<String, HotelPriceRange> priceMap = getPriceRanges();
        int sSize = starMap.size();
        int pSize = priceMap.size();

        if (sSize > 0) {
            Iterator<Map.Entry<String, HotelStar>> iterator =
                    starMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, HotelStar> entry = iterator.next();
                HotelStar star = entry.getValue();
                if (!star.getHotelStar().equals("100")) {
                    filterText += star.getHotelStarDesc() + "  ";
                }
            }
        }
        if (pSize > 0) {
            Iterator<Map.Entry<String, HotelPriceRange>> iterator =
                    priceMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, HotelPriceRange> entry = iterator.next();
                HotelPriceRange price = entry.getValue();
                if (!price.getPriceRange().equals("100")) {
                    filterText += price.getPriceRangeDesc() + "  ";
                }
            }
        }
        return filterText;
    }

    @Override
    public void updateAirportText() {
        Airport startAirport = getStartAirport();
        Airport endAirport = getEndAirport();
        // An airport that has not been chosen shows a fixed placeholder instead of null.
        String startDesc = "未选择";
        String endDesc = "未选择";
        if (startAirport != null) {
            startDesc = startAirport.getStationName();
        }
        if (endAirport != null) {
            endDesc = endAirport.getStationName();
        }

        view.showAirports(startDesc, endDesc);
    }

    @Override
    public void openStartCalendar() {
        // The flag goes into the cache before navigating, so it is already there when the calendar
        // page opens.
        CacheUtils.put(CacheKeyEnum.IS_START_CALENDAR, true);
        view.navigate("/other/calendar");
    }

    @Override
    public void setFlightDate(Date date) {
        appModel.setFlightDate(date);
    }

    @Override
    public void setRoundTrip(boolean roundTrip) {
        appModel.setRoundTrip(roundTrip);
    }

    @Override
    public void setTab(int tab) {
        appModel.setTab(tab);
    }

    /**
     * Compares the remote version with the installed one part by part, after dropping a "-debug"
     * suffix from the local version. Both must split into exactly three dot-separated parts, or
     * the result is false, and each part must be numeric or Integer.parseInt throws
     * NumberFormatException. Example: remote "2.1.0" against local "2.0.9-debug" becomes 2.0.9;
     * the majors tie and minor 1 beats 0, so the result is true. Equal versions give false, and so
     * does null or empty input.
     */
    public final boolean isVersionNewer(String newVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }

        String oldVersion = AppUtils.getVersionName(view.getActivity());

        oldVersion = oldVersion.replace("-debug", "");

        String pattern = "\\.";
        String[] remoteVersion = newVersion.split(pattern);
        String[] localVersion = oldVersion.split(pattern);

        if (localVersion.length == 3 && remoteVersion.length == 3) {
            if (Integer.parseInt(remoteVersion[0]) > Integer.parseInt(localVersion[0])) {
                return true;
            } else if (Integer.parseInt(remoteVersion[0]) ==
                    Integer.parseInt(localVersion[0])) {

                if (Integer.parseInt(remoteVersion[1]) >
                        Integer.parseInt(localVersion[1])) {
                    return true;
                } else if (Integer.parseInt(remoteVersion[1]) ==
                        Integer.parseInt(localVersion[1])) {

                    if (Integer.parseInt(remoteVersion[2]) >
                            Integer.parseInt(localVersion[2])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the first popup in the list is considered, and only if it is non-null. If nothing is
     * stored, it is shown and the count is left alone. If it matches the stored popup by picture
     * URL, title and jump URL, it shows only while the count is below 1, and the count then rises.
     * A popup that differs is shown and the count is reset to 0. The stored popup changes only
     * through setPopup, and its three fields must be non-null.
     */
    public final void showPopup(AllInformation allInfo) {
        int popupCount = appModel.getPopupCount();

        if (allInfo.getAppPop() != null && allInfo.getAppPop().size() > 0 &&
                allInfo.getAppPop().get(0) != null) {

            ImageItem popup = allInfo.getAppPop().get(0);
            if (appModel.getPopup() != null) {
                ImageItem localPopup = appModel.getPopup();

                if (localPopup.getPictureUrl().equals(popup.getPictureUrl()) &&
                        localPopup.getTitle().equals(popup.getTitle()) &&
                        localPopup.getJumpUrl().equals(popup.getJumpUrl())) {

                    if (popupCount < 1) {
                        view.showPopup(popup);
                        appModel.setPopupCount(popupCount + 1);
                    }
                } else {
                    view.showPopup(popup);
                    appModel.setPopupCount(0);
                }
            } else {
                view.showPopup(popup);
            }
        }

    }

    @Override
    public void setPopup(ImageItem popup) {
        appModel.setPopup(popup);
    }

    @Override
    public boolean isPopupShown() {
        return appModel.isPopupShown();
    }

    @Override
    public void openAttractionTicket() {
        // Opens the detail page with a fixed title and jump URL, tagged with the attraction intent
        // type ordinal.
        Postcard postcard = ARouter.getInstance().build("/message/detail");
        postcard.withString("title", "景点门票");
        postcard.withString("jump_url",
                "https://union.lvmama.com/tnt_cps/cps/newRedirect2.do?source=YOUR_SOURCE_ID&keyword=E65F87F1939C7C7F8BCD4781B25960435FE96BB35F2A30629420FFDBC69E8A9DF0A7866FC9178261740EA183354D69FC0D6CCF6C52EBE2DB81031ED4A07075D5ECD3BEFC7E62B2AD1E43E18A47E28ADA7B2165FDBBAC4CE4619F26A5079D7DF3");
        postcard.withInt("intent_type",
                IntentTypeEnum.ATTRACTION_INTENT_TYPE.ordinal());
        postcard.navigation();
    }

    @Override
    public TrainStation getStartStation() {
        return appModel.getStartStation();
    }

    @Override
    public TrainStation getEndStation() {
        return appModel.getEndStation();
    }

    @Override
    public void openDepartureTrainStation() {
        // One station route serves both ends, so the mode flag is set before navigating; the
        // arrival method sets it to false.
        appModel.setStartStationMode(true);
        view.navigate("/train/station");
    }

    @Override
    public void openArrivalTrainStation() {
        appModel.setStartStationMode(false);
        view.navigate("/train/station");
    }

    @Override
    public void swapTrainStations() {
        // Both stations are read before either cache write, so each original ends up under the
        // other key; the view is then told to update.
        TrainStation startStation = getStartStation();
        TrainStation endStation = getEndStation();
        CacheUtils.put(CacheKeyEnum.START_STATION, endStation);
        CacheUtils.put(CacheKeyEnum.END_STATION, startStation);
        view.updateStations();
    }

    @Override
    public void openDepartureAirport() {
        // Departure and arrival use the same route, and the flag set first records whether the
        // start airport is being chosen.
        appModel.setAirportIsStart(true);
        view.navigate("/flight/airport");
    }

    @Override
    public void openArrivalAirport() {
        appModel.setAirportIsStart(false);
        view.navigate("/flight/airport");
    }

    @Override
    public void swapFlightAirports() {
        // Swaps the airports the same way as the train stations, then rebuilds the airport text
        // through updateAirportText.
        Airport startAirport = getStartAirport();
        Airport endAirport = getEndAirport();
        CacheUtils.put(CacheKeyEnum.START_AIRPORT, endAirport);
        CacheUtils.put(CacheKeyEnum.END_AIRPORT, startAirport);
        updateAirportText();
    }

    @Override
    public void openHotelCity() {
        view.navigate("/hotel/city");
    }

    @Override
    public void openFlightSale() {
        // Cached sale info opens the page directly; otherwise the info is fetched and the result
        // goes to FlightSaleListener.
        if (appModel.getFlightSaleInfo() != null) {
            view.navigate("/flight/sale");
        } else {
            RxUtils.subscribe(flightService.getFlightSale()
                            .compose(new ResponseTransformer()),
                    new RequestObserver(
                            new FlightSaleListener(this), view));
        }
    }
}
