/*
 * Presenter contract for filling a hotel order. It exposes the hotel, room, check-in and check-out
 * dates, and prices. It also holds the chosen passengers keyed by string in insertion order. It
 * adds reset, selection, next step, the total amount, and submission with a list of guest names.
 */
package common.lib.app.category.hotel.fill;

import com.melverex.app.pojo.*;
import com.melverex.app.pojo.pojo12306.Passenger;

import java.util.*;

public interface FillHotelOrderPresenterContract {
    void start();
    HotelInfo getHotelInfo();
    LinkedHashMap<String, Passenger> getPassengers();
    RoomInfo getRoomInfo();
    Calendar getCheckInDate();
    Calendar getCheckOutDate();
    void setPassengers(LinkedHashMap<String, Passenger> passengers);
    void onReset();
    void onSelectPassengers();
    void onSelectContact();
    void setTotalAmount(float total);
    float getTotalAmount();
    String getRemark();
    String getGuestNote();
    void onNextStep();
    void reload();
    List<HotelPrice> getPriceList();
    void submitOrder(List<String> guestNames);
}
