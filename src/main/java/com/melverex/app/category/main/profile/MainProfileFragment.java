/*
 * Shows the signed-in user's phone, or a login prompt, and a menu whose rows run presenter
 * actions. The presenter is built once the view exists; init binds the user label and the menu and
 * asks for admin info. show() redraws the label on resume, after presenter refreshes and on
 * logout.
 */
package com.melverex.app.category.main.profile;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.melverex.app.pojo.LyUser;
import com.norvevex.gaotieshikebiao.R;

import app.shared.core.contract.main.profile.*;
import base.common.app.category.main.approval.MainTabHolder;
import core.shared.app.base.BaseFragment;

public class MainProfileFragment extends BaseFragment implements ProfileView {
    private ProfilePresenter presenter;
    private TextView user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainProfilePresenter p = new MainProfilePresenter(this);
        p.appModel = app().appModel;
        p.railwayService = app().railwayService;
        p.adminService = app().adminService;
        p.userService = app().userService;
        p.start();
    }

    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        user = getView().findViewById(R.id.profile_user);
        user.setOnClickListener(v -> presenter.loadUserInfo());
        // Row position indexes this array, so the menu's rows must appear in this order and number
        // no more than these twelve entries.
        Runnable[] menu = {presenter::onRefreshClick, presenter::onRefresh, presenter::onAccountClick,
                presenter::onTicketClick, presenter::onOrderClick, presenter::onCouponClick, presenter::onMessageClick,
                presenter::onServiceClick, presenter::onSettingClick, presenter::onAboutClick,
                presenter::onRecommendClick, presenter::logout};
        ListView list = getView().findViewById(R.id.profile_menu);
        list.setOnItemClickListener((parent, view, position, id) -> menu[position].run());
        presenter.loadAdminInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // show() uses the user label set in init, so init must have run before the first resume.
        show();
    }

    private void show() {
        LyUser u = presenter.getUser();
        user.setText(u == null ? getString(R.string.profile_login) : u.getUserPhone());
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void showTickets() {
        // Setting the order sub-tab to 0 before checking the orders tab makes the order fragment
        // open on its first tab when shown.
        MainTabHolder.selectedTab = 0;
        RadioGroup tabs = getActivity().findViewById(R.id.main_bottom_navigation);
        tabs.check(R.id.main_bottom_navigation_approval);
    }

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
        show();
    }
}
