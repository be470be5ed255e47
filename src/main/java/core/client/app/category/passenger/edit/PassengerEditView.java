/*
 * View contract for passenger editing. It returns the entered name, certificate type and number as
 * strings, shows a passenger, and signals cancel, finish and close.
 */
package core.client.app.category.passenger.edit;

import com.melverex.app.pojo.pojo12306.Passenger;

import core.shared.app.base.BaseView;

public interface PassengerEditView extends BaseView {
    void setPresenter(PassengerEditPresenterContract presenter);

    void init();

    void showPassenger(Passenger passenger);

    String getInputName();

    String getInputCertificateType();

    String getInputCertificateNumber();

    void onCancelEdit();

    void onEditFinished();

    void closeView();
}
