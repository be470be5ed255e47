/*
 * Subclass with no added behavior; it reacts to a save exactly as SaveUserPassengerCallback does.
 */
package core.client.app.category.passenger.edit;

import com.melverex.app.category.passenger.edit.PassengerEditPresenter;

public class SaveRailwayPassengerCallback extends SaveUserPassengerCallback {
    public SaveRailwayPassengerCallback(PassengerEditPresenter presenter) {
        super(presenter);
    }
}
