package core.client.app.category.passenger.edit;

import com.melverex.app.pojo.pojo12306.Passenger;

import core.shared.app.base.BaseView;

public interface PassengerEditView extends BaseView {
    void setPresenter(PassengerEditPresenterContract presenter);

    void init();

    /** Fills the form with the passenger. */
    void showPassenger(Passenger passenger);

    String getInputName();

    /** The railway certificate type code chosen. */
    String getInputCertificateType();

    String getInputCertificateNumber();

    void onCancelEdit();

    void onEditFinished();

    void closeView();
}
