/*
 * Consumer for the airport list. It stores the list in the shared AppModel, then shows it through
 * the presenter's view, so the model is updated before display.
 */
package core.client.app.category.sale.flight;

import com.melverex.app.category.sale.flight.SaleFlightPresenter;
import com.melverex.app.pojo.Airport;

import java.util.List;

import io.reactivex.functions.Consumer;

public class LoadAirportsCallback implements Consumer<List<Airport>> {

    private final SaleFlightPresenter presenter;

    public LoadAirportsCallback(SaleFlightPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<Airport> airports) {
        presenter.appModel.setAirports(airports);
        presenter.view.showAirports(airports);
    }
}
