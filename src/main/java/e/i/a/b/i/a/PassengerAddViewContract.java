/*
 * Declares the add-passenger view: binding, setup, closing and reading the entered Passenger.
 */
package e.i.a.b.i.a;

import com.melverex.app.pojo.pojo12306.Passenger;

import core.shared.app.base.BaseView;

public interface PassengerAddViewContract extends BaseView {
    void setPresenter(PassengerAddPresenterContract presenter);

    void init();

    void finish();

    Passenger getData();
}
