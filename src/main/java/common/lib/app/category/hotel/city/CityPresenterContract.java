/*
 * Hotel city picker presenter contract for loading and recording cities, filtering, selecting, and
 * access to the StationStore that CitiesHandler writes.
 */
package common.lib.app.category.hotel.city;

import com.melverex.app.pojo.HotelCity;

import core.shared.app.data.StationStore;

public interface CityPresenterContract {
    void start();
    void loadHotelCities();
    void recordCity(HotelCity city);
    StationStore getStationStore();
    void reload();
    void filterStations(String filterStr);
    void selectCity(HotelCity city);
}
