package com.melverex.app.category.main.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melverex.app.pojo.LyUser;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import app.shared.core.contract.main.profile.ProfilePresenter;
import app.shared.core.contract.main.profile.ProfileView;
import base.common.app.category.main.approval.MainTabHolder;
import core.shared.app.base.BaseFragment;

/** The profile tab: the user, the railway account, the account's screens and customer service. */
public class MainProfileFragment extends BaseFragment implements ProfileView {
    private ProfilePresenter presenter;
    private TextView user, railway;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        App app = app();
        MainProfilePresenter p = new MainProfilePresenter(this);
        p.appModel = app.appModel;
        p.railwayService = app.railwayService;
        p.adminService = app.adminService;
        p.userService = app.userService;
        p.start();
    }

    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        user = getView().findViewById(R.id.profile_user);
        railway = getView().findViewById(R.id.profile_railway);
        onClick(R.id.profile_user, presenter::loadUserInfo);
        onClick(R.id.profile_tickets, presenter::onTicketClick);
        onClick(R.id.profile_orders, presenter::onOrderClick);
        onClick(R.id.profile_coupons, presenter::onCouponClick);
        onClick(R.id.profile_messages, presenter::onMessageClick);
        onClick(R.id.profile_account, presenter::onAccountClick);
        onClick(R.id.profile_railway_refresh, presenter::onRefresh);
        onClick(R.id.profile_service, presenter::onServiceClick);
        onClick(R.id.profile_setting, presenter::onSettingClick);
        onClick(R.id.profile_about, presenter::onAboutClick);
        onClick(R.id.profile_recommend, presenter::onRecommendClick);
        onClick(R.id.profile_logout, presenter::logout);
        onClick(R.id.profile_refresh, () -> {
            presenter.onRefreshClick();
            show();
        });
        show();
        presenter.loadAdminInfo();
    }

    private void onClick(int id, Runnable action) {
        getView().findViewById(id).setOnClickListener(v -> action.run());
    }

    /** Back from the login screens or shown again: the model's state may have changed. */
    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) show();
    }

    private void show() {
        LyUser u = presenter.getUser();
        user.setText(u == null ? getString(R.string.profile_login) : u.getUserPhone());
        railway.setText(presenter.isLoggedIn() ? R.string.profile_railway_on : R.string.profile_railway_off);
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    /** The user's tickets: the orders tab on its train orders. */
    @Override
    public void showTickets() {
        MainTabHolder.selectedTab = 0;
        ((RadioGroup) getActivity().findViewById(R.id.main_bottom_navigation)).check(R.id.main_bottom_navigation_approval);
    }

    /** The railway account's orders: its unpaid order. */
    @Override
    public void showOrders() {
        navigate("/order/noComplete");
    }

    @Override
    public void refreshView() {
        hideLoading();
        show();
    }

    @Override
    public void onLogout() {
        showMessage(getString(R.string.profile_logged_out));
        show();
    }
}
