/*
 * Adds a distinct type but behaves exactly like LoadUserPassengerCallback, with the same
 * constructor.
 */
package core.client.app.category.passenger.edit;

import com.melverex.app.category.passenger.edit.PassengerEditPresenter;

public class LoadRailwayPassengerCallback extends LoadUserPassengerCallback {
    public LoadRailwayPassengerCallback(PassengerEditPresenter presenter) {
        super(presenter);
    }
}
