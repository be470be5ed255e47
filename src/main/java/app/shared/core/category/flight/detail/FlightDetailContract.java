/*
 * Presenter operations the flight detail screen uses: reading the flight, its cabin rules and
 * ticket count, and reserving a cabin.
 */
package app.shared.core.category.flight.detail;

import com.melverex.app.pojo.*;

import java.util.List;

public interface FlightDetailContract {
    void reserveInfo(Cabin cabin);
    Flight getFlight();
    List<PlaneRule> getPlaneRules();
    void start();
    void close();
    int getTicketCount();
}
