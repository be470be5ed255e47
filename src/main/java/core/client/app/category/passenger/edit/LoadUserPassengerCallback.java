/*
 * Consumer for one loaded passenger. It records the passenger as the AppModel's current passenger,
 * then shows it in the edit view. LoadRailwayPassengerCallback reuses this behavior unchanged.
 */
package core.client.app.category.passenger.edit;

import com.melverex.app.category.passenger.edit.PassengerEditPresenter;
import com.melverex.app.pojo.pojo12306.Passenger;

import io.reactivex.functions.Consumer;

public class LoadUserPassengerCallback implements Consumer<Passenger> {
    private final PassengerEditPresenter presenter;

    public LoadUserPassengerCallback(PassengerEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Passenger passenger) {
        presenter.appModel.setCurrentPassenger(passenger);
        presenter.view.showPassenger(passenger);
    }
}
