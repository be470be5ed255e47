/*
 * Declares the airport picker presenter: loading and filtering stations, refreshing, saving chosen
 * airports, and access to the StationRepository.
 */
package e.i.a.b.b.a;

import com.melverex.app.pojo.Airport;

import core.shared.app.data.StationRepository;

public interface AirportPresenterContract {
    void start();
    void onRefresh();
    void filterStations(String query);
    StationRepository getStationRepository();
    void saveAirport(Airport airport);
    void saveOrRemoveAirport(Airport airport);
    void loadAirports();
}
