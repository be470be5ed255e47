package common.lib.app.category.hotel.fill;

import java.util.Map;

import core.shared.app.base.BaseView;

public interface FillHotelOrderView extends BaseView {
    void setPresenter(FillHotelOrderPresenterContract presenter);

    void init();

    void showPassengerSelector();

    void showContactSelector();

    /** Shows the contact part of the form. */
    void showNextStep();

    void resetView();

    boolean isMailInfoChecked();

    String getContactMobile();

    String getContactName();

    void showToast(String message);

    String getMailInfo();

    void showProgress();

    String getRoomNum();

    String getLatestArrivalTime();

    /** Fills the empty contact fields from the user's account. */
    void showUserInfo(Map<String, Object> userInfo);

    /** Opens the payment of the order held in the model. */
    void showPay();
}
