/*
 * Saves the fetched airports into the model's airport cache, then has the presenter reload its
 * station list. The save comes first, so the reload runs only after the cache holds them.
 */
package e.i.a.b.b.a;

import com.melverex.app.category.flight.airport.AirportPresenter;
import com.melverex.app.pojo.Airport;

import java.util.List;

import io.reactivex.functions.Consumer;

public class AirportsCallback implements Consumer<List<Airport>> {

    private final AirportPresenter presenter;

    public AirportsCallback(AirportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<Airport> airports) {
        presenter.appModel.getAirportCache().saveStations(airports);
        presenter.loadStationList();
    }
}
