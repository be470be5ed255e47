/*
 * Consumer for a flight query result. It keeps the list on the presenter's flightList, then hides
 * the loading indicator and shows the flights, in that order.
 */
package common.lib.app.category.flight.query;

import com.melverex.app.category.flight.query.FlightQueryPresenter;
import com.melverex.app.pojo.Flight;

import java.util.List;

import io.reactivex.functions.Consumer;

public class FlightsHandler implements Consumer<List<Flight>> {

    private final FlightQueryPresenter presenter;

    public FlightsHandler(FlightQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<Flight> flights) {
        presenter.flightList = flights;
        presenter.view.hideLoading();
        presenter.view.showFlights(flights);
    }
}
