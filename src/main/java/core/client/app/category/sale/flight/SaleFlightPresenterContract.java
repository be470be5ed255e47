/*
 * Declares the calls a flight sale view makes on its presenter: loading and filtering airports,
 * start, close, and saving a from, to and date search.
 */
package core.client.app.category.sale.flight;

import com.melverex.app.pojo.Airport;

import java.util.Calendar;

public interface SaleFlightPresenterContract {
    void loadAirports();
    void searchAirport(String filter);
    void start();
    void close();
    void saveSearchCondition(Airport from, Airport to, Calendar date);
}
