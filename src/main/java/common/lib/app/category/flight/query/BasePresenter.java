/*
 * Flight query presenter contract covering querying, reloading, date offset, the loaded flight
 * list and price lookup.
 */
package common.lib.app.category.flight.query;

import com.melverex.app.pojo.Flight;

import java.util.List;

public interface BasePresenter {
    void start();
    void queryFlights();
    void reload();
    int getDateOffset();
    List<Flight> getFlightList();
    void queryFlightPrice(Flight flight);
}
