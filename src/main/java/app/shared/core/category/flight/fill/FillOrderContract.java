/*
 * Presenter operations for the flight order form: reading the flight, cabin and passengers keyed
 * by string, and tracking which insurances are selected. It also records the computed total price,
 * manages passengers and submits the order.
 */
package app.shared.core.category.flight.fill;

import com.melverex.app.pojo.*;
import com.melverex.app.pojo.pojo12306.Passenger;

import java.util.*;

public interface FillOrderContract {
    void start();
    void close();
    void refresh();
    Flight getFlight();
    void setTotalPrice(float price);
    Cabin getCabin();
    LinkedHashMap<String, Passenger> getPassengers();
    void showPassengerPicker();
    boolean isInsuranceSelected(Insurance insurance);
    void setInsuranceSelected(Insurance insurance, boolean selected);
    List<Insurance> getInsurances();
    List<Insurance> loadInsurances();
    void managePassengers();
    void submitOrder();
}
