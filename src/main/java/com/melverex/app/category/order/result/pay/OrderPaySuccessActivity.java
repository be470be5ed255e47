/*
 * Shows the payment success screen with two exits, one to the approval path and one home. Each
 * asks the presenter to navigate and then finishes this screen. Back is handed to presenter.exit.
 */
package com.melverex.app.category.order.result.pay;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvevex.gaotieshikebiao.R;

import base.common.app.category.order.result.pay.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/order/resultPay")
public class OrderPaySuccessActivity extends BaseActivity implements PaySuccessView {

    PaySuccessPresentation presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_success);
        OrderPaySuccessPresenter p = new OrderPaySuccessPresenter(this);
        p.appModel = app().appModel;
        p.start();
    }

    @Override
    public void setPresenter(PaySuccessPresentation presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        findViewById(R.id.pay_success_orders).setOnClickListener(v -> {
            presenter.navigateToApproval();
            // finish comes after the navigation call, so this screen leaves the back stack once
            // the next one has been requested.
            finish();
        });
        findViewById(R.id.pay_success_home).setOnClickListener(v -> {
            presenter.navigateHome();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        presenter.exit();
    }
}
