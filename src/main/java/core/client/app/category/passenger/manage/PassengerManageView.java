/*
 * View contract for passenger management that lists passengers, opens pages by path and closes
 * itself.
 */
package core.client.app.category.passenger.manage;

import com.melverex.app.pojo.pojo12306.Passenger;

import java.util.List;

import core.shared.app.base.BaseView;

public interface PassengerManageView extends BaseView {
    void setPresenter(PassengerManagePresenterContract presenter);

    void init();

    void closeView();

    void openPage(String path);

    void showPassengers(List<Passenger> passengers);
}
