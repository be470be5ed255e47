/*
 * Screen callbacks for the profile tab: setup, navigation, toasts, showing tickets or orders,
 * redraw, logout handling, and access to the hosting Activity.
 */
package app.shared.core.contract.main.profile;

import android.app.Activity;

import core.shared.app.base.BaseView;

public interface ProfileView extends BaseView {
    void setPresenter(ProfilePresenter presenter);

    void init();

    void navigate(String path);

    void showToast(String message);

    void showTickets();

    void showOrders();

    Activity getActivity();

    void refreshView();

    void onLogout();
}
