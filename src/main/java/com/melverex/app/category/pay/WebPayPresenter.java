/*
 * Hands the shared AppModel's pay detail and service type to the payment web view and forwards
 * start and close to it; appModel must be assigned before either getter is called.
 */
package com.melverex.app.category.pay;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.PayDetail;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

import core.shared.app.model.AppModel;
import core.client.app.category.pay.WebPayPresenterContract;
import core.client.app.category.pay.WebPayView;

public class WebPayPresenter implements WebPayPresenterContract {

    public AppModel appModel;

    @NonNull
    public final WebPayView view;

    public WebPayPresenter(@NonNull WebPayView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void close() {
        view.closeView();
    }

    public ServiceTypeEnum getServiceType() {
        return appModel.getServiceType();
    }

    @Override
    public PayDetail getPayDetail() {
        // Returns whatever the model holds, with no request and no null check.
        return appModel.getPayDetail();
    }

    @Override
    public void start() {
        view.init();
    }
}
