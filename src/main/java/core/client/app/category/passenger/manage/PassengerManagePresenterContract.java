/*
 * Presenter contract for passenger management. Passengers are held in LinkedHashMaps keyed by
 * string, which keep insertion order, and a cached map is exposed separately from the current one.
 * Loading takes a service type and a forceUpdate flag.
 */
package core.client.app.category.passenger.manage;

import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;

import java.util.*;

public interface PassengerManagePresenterContract {
    LinkedHashMap<String, Passenger> getPassengerMap();

    void navigateToAddPassenger();

    ServiceTypeEnum getServiceType();

    void setPassengerMap(LinkedHashMap<String, Passenger> map);

    Calendar getCurrentDate();

    LinkedHashMap<String, Passenger> getCachedPassengers();

    void start();

    void close();

    void loadPassengers(ServiceTypeEnum serviceType, boolean forceUpdate);

    void selectPassenger(Passenger passenger);

    void setServiceType(ServiceTypeEnum serviceType);
}
