/*
 * Operations the hotel query screen can ask of its presenter: starting and refreshing, keyword
 * search, paging, sort order, district, star and price filters, and read access to the current
 * city, location and filter maps.
 */
package core.shared.app.module.hotel.query;

import com.melverex.app.pojo.*;

import java.util.*;

public interface HotelQueryContract {
    void start();
    void refresh();
    void setStars(LinkedHashMap<String, HotelStar> starMap);
    void queryHotels(String keyword);
    void setOrder(int checkedId);
    void loadPage(int currentPage);
    List<HotelDistrict> getDistricts();
    void setDistrict(HotelDistrict district);
    void setPriceRanges(LinkedHashMap<String, HotelPriceRange> priceRangeMap);
    void loadHotelInfo();
    HotelCity getCity();
    LinkedHashMap<String, HotelStar> getStarMap();
    LinkedHashMap<String, HotelPriceRange> getPriceRangeMap();
    LocationInfo getLocation();
}
