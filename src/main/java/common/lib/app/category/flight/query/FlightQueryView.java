/*
 * View side of the flight query. It receives a BasePresenter, sets up, resets, lists flights and
 * navigates by path.
 */
package common.lib.app.category.flight.query;

import com.melverex.app.pojo.Flight;

import java.util.List;

import core.shared.app.base.BaseView;

public interface FlightQueryView extends BaseView {
    void setPresenter(BasePresenter presenter);
    void init();
    void resetView();
    void showFlights(List<Flight> flights);
    void navigate(String path);
}
