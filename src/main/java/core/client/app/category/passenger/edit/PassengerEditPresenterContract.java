/*
 * Presenter contract for editing one passenger: load, save, cancel, close and access to the
 * current Passenger.
 */
package core.client.app.category.passenger.edit;

import com.melverex.app.pojo.pojo12306.Passenger;

public interface PassengerEditPresenterContract {
    void loadPassenger();

    void cancelEdit();

    Passenger getPassenger();

    void start();

    void savePassenger();

    void close();
}
