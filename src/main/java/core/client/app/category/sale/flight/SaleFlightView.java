/*
 * Declares the flight sale screen the presenter drives: it takes its presenter, initialises, shows
 * an airport list and closes, along with BaseView's loading and message calls.
 */
package core.client.app.category.sale.flight;

import com.melverex.app.pojo.Airport;

import java.util.List;

import core.shared.app.base.BaseView;

public interface SaleFlightView extends BaseView {
    void setPresenter(SaleFlightPresenterContract presenter);
    void init();
    void showAirports(List<Airport> airports);
    void closeView();
}
