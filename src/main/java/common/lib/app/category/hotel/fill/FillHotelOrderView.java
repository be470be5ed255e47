/*
 * View contract for the hotel order form. It supplies contact, mail, room count and latest arrival
 * time inputs as strings and reports whether mail info is checked. It also shows selectors, user
 * info, progress, toasts and the payment step.
 */
package common.lib.app.category.hotel.fill;

import java.util.Map;

import core.shared.app.base.BaseView;

public interface FillHotelOrderView extends BaseView {
    void setPresenter(FillHotelOrderPresenterContract presenter);
    void init();
    void showPassengerSelector();
    void showContactSelector();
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
    void showUserInfo(Map<String, Object> userInfo);
    void showPay();
}
