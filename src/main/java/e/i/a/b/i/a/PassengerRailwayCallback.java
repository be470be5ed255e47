/*
 * Adds nothing to PassengerUserCallback, so it also shows the success message and finishes.
 */
package e.i.a.b.i.a;

import com.melverex.app.category.passenger.add.PassengerAddPresenter;

public class PassengerRailwayCallback extends PassengerUserCallback {
    public PassengerRailwayCallback(PassengerAddPresenter presenter) {
        super(presenter);
    }
}
