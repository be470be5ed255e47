package e.i.a.b.i.a;

import com.melverex.app.pojo.pojo12306.Passenger;

import core.shared.app.base.BaseView;

public interface PassengerAddViewContract extends BaseView {
    void setPresenter(PassengerAddPresenterContract presenter);

    void init();

    void finish();

    /** The form as a passenger, or null (with a message) when it is incomplete. */
    Passenger getData();
}
