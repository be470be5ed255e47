/*
 * Consumer for the railway passenger list. It stores the list through setRailwayPassengers, then
 * shows it. It differs from LoadUserPassengersCallback only in which AppModel setter receives the
 * list.
 */
package core.client.app.category.passenger.manage;

import com.melverex.app.category.passenger.manage.PassengerManagePresenter;
import com.melverex.app.pojo.pojo12306.Passenger;

import java.util.List;

import io.reactivex.functions.Consumer;

public class LoadRailwayPassengersCallback implements Consumer<List<Passenger>> {
    private final PassengerManagePresenter presenter;

    public LoadRailwayPassengersCallback(PassengerManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<Passenger> passengers) {
        presenter.appModel.setRailwayPassengers(passengers);
        presenter.view.showPassengers(passengers);
    }
}
