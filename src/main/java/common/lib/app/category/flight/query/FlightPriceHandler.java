/*
 * Consumer for a flight's price rules. It stores the flight, its rules and a ticket count equal to
 * the rule count in the shared AppModel, then navigates to /flight/detail. All three values are
 * set before navigation, and an empty list sets the count to 0.
 */
package common.lib.app.category.flight.query;

import com.melverex.app.category.flight.query.FlightQueryPresenter;
import com.melverex.app.pojo.*;

import java.util.List;

import io.reactivex.functions.Consumer;

public class FlightPriceHandler implements Consumer<List<PlaneRule>> {

    private final FlightQueryPresenter presenter;
    private final Flight flight;

    public FlightPriceHandler(FlightQueryPresenter presenter, Flight flight) {
        this.presenter = presenter;
        this.flight = flight;
    }

    @Override
    public void accept(List<PlaneRule> rules) {
        presenter.appModel.setFlight(flight);
        presenter.appModel.setPlaneRules(rules);
        presenter.appModel.setTicketCount(rules.size());
        presenter.view.navigate("/flight/detail");
    }
}
