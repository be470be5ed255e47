package core.shared.app.module.hotel.query;

import com.melverex.app.pojo.HotelCity;
import com.melverex.app.pojo.HotelDistrict;
import com.melverex.app.pojo.HotelPriceRange;
import com.melverex.app.pojo.HotelStar;
import com.melverex.app.pojo.LocationInfo;

import java.util.LinkedHashMap;
import java.util.List;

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
