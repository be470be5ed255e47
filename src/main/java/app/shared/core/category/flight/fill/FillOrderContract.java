package app.shared.core.category.flight.fill;

import com.melverex.app.pojo.Cabin;
import com.melverex.app.pojo.Flight;
import com.melverex.app.pojo.Insurance;
import com.melverex.app.pojo.pojo12306.Passenger;

import java.util.LinkedHashMap;
import java.util.List;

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
