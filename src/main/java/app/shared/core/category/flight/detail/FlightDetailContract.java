package app.shared.core.category.flight.detail;

import com.melverex.app.pojo.Cabin;
import com.melverex.app.pojo.Flight;
import com.melverex.app.pojo.PlaneRule;

import java.util.List;

public interface FlightDetailContract {
    void reserveInfo(Cabin cabin);
    Flight getFlight();
    List<PlaneRule> getPlaneRules();
    void start();
    void close();
    int getTicketCount();
}
