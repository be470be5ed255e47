/*
 * Handles the payment success screen. start initializes the view, and the two navigation methods
 * set static tab fields on MainTabHolder and MainActivity. They then either open the home route or
 * pop back to a MainActivity already on the stack. appModel must be assigned before getServiceType
 * or navigateToApproval runs.
 */
package com.melverex.app.category.order.result.pay;

import android.support.annotation.NonNull;

import com.norvevex.gaotieshikebiao.R;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

import core.shared.app.model.AppModel;
import base.common.app.category.main.approval.MainTabHolder;
import base.common.app.category.order.result.pay.PaySuccessPresentation;
import base.common.app.category.order.result.pay.PaySuccessView;
import core.shared.app.util.ActivityStack;

public class OrderPaySuccessPresenter implements PaySuccessPresentation {

    public final PaySuccessView view;

    public AppModel appModel;

    public OrderPaySuccessPresenter(@NonNull PaySuccessView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public ServiceTypeEnum getServiceType() {
        return appModel.getCurrentServiceType();
    }

    @Override
    public void navigateToApproval() {
        // Maps the service type to an approval tab index: hotel gives 2, flight 1, train 0, and
        // any other type stays at 0.
        int index = 0;
        if (appModel.getCurrentServiceType() == ServiceTypeEnum.HOTEL) {
            index = 2;
        } else if (appModel.getCurrentServiceType() == ServiceTypeEnum.FLIGHT) {
            index = 1;
        } else if (appModel.getCurrentServiceType() == ServiceTypeEnum.TRAIN_LEYOU) {
            index = 0;
        }
        // The static fields are set before navigating, so they already hold whether MainActivity
        // is opened fresh or popped back to.
        MainTabHolder.selectedTab = index;
        MainActivity.selectedTabId = R.id.main_bottom_navigation_approval;
        // Opens the home route only when no MainActivity is on the activity stack. Otherwise it
        // pops back to the existing one.
        if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            view.openRoute("/home/page");
        } else {
            ActivityStack.getInstance().popTo(MainActivity.class);
        }
    }

    @Override
    public void navigateHome() {
        // Same navigation as navigateToApproval, but it selects the home tab and leaves
        // MainTabHolder.selectedTab unchanged.
        MainActivity.selectedTabId = R.id.main_bottom_navigation_home;
        if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            view.openRoute("/home/page");
        } else {
            ActivityStack.getInstance().popTo(MainActivity.class);
        }
    }

    @Override
    public void exit() {
        view.finish();
    }
}
