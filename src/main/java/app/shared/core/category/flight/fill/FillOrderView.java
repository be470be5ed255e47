/*
 * Callbacks the order form presenter uses on its screen: setup, contact fields, navigation and
 * toasts. It also has getters for what the user entered or chose: contact and receiver details,
 * the mailing choice and address, and the passenger list and counts by type.
 */
package app.shared.core.category.flight.fill;

import com.melverex.app.pojo.pojo12306.Passenger;

import java.util.List;

import core.shared.app.base.BaseView;

public interface FillOrderView extends BaseView {
    void setPresenter(FillOrderContract presenter);
    void init();
    void setContact(String name, String tel);
    void close();
    void showPassengerPicker();
    void navigate(String path);
    void showToast(String message);
    String getContactPhone();
    String getContactName();
    boolean isMailRequired();
    List<Passenger> getPassengerList();
    int getChildCount();
    int getInfantCount();
    int getAdultCount();
    String getReceiverName();
    String getReceiverPhone();
    String getMailAddress();
}
