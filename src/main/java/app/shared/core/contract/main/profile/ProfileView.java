package app.shared.core.contract.main.profile;

import android.app.Activity;

import core.shared.app.base.BaseView;

public interface ProfileView extends BaseView {
    void setPresenter(ProfilePresenter presenter);

    void init();

    void navigate(String path);

    void showToast(String message);

    /** The user's own tickets (the app's train orders). */
    void showTickets();

    /** The railway account's orders. */
    void showOrders();

    Activity getActivity();

    /** Shows the model's current user and railway state again, loading done. */
    void refreshView();

    void onLogout();
}
