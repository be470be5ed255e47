/*
 * Hotel city store over the hotel_city table, keyed by city name, which adds a cached selected
 * city and a nearest-city lookup.
 */
package core.shared.app.data;

import android.content.Context;

import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.*;

import core.shared.app.util.CacheUtils;

public class HotelCityCache extends StationStore {
    public HotelCityCache(Context context) { super(context, "hotel_city", "hotel_cities.json", HotelCity.class); }
    public void addRecord(String cityName, StationTypeEnum type) { record(cityName, type); }
    public void addHotelCity(HotelCity city) { CacheUtils.put(CacheKeyEnum.HOTEL_CITY, city); }

    /**
     * Scans every stored city and compares straight-line distance in raw latitude and longitude
     * degrees. Returns null when no cities are stored, and the earliest city wins ties, since only
     * a strictly smaller distance replaces it. Example: from (30,120), a city at (30,121) is at
     * distance 1 and beats one at (31,121), at about 1.41.
     */
    public HotelCity nearest(LocationInfo location) {
        HotelCity nearest = null;
        double best = Double.MAX_VALUE;
        for (Station station : getStations(StationTypeEnum.ALL_LIST)) {
            HotelCity city = (HotelCity) station;
            double distance = Math.hypot(city.getLatitude() - location.getLatitude(), city.getLongitude() - location.getLongitude());
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        return nearest;
    }
}
