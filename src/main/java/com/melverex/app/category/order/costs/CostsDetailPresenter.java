/*
 * Presenter for the costs detail screen. It binds itself to its CostsDetailView when constructed
 * and passes start and destroy to the view's init and close. It gives the view the current service
 * type and order, both read straight from the shared AppModel, which must be set before those
 * getters run.
 */
package com.melverex.app.category.order.costs;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

import core.shared.app.model.AppModel;
import shared.app.core.contract.order.costs.CostsDetailBasePresenter;
import shared.app.core.contract.order.costs.CostsDetailView;

/**
 * 费用详情处理层
 */
public class CostsDetailPresenter implements CostsDetailBasePresenter {

    public AppModel appModel;

    public final CostsDetailView view;

    public CostsDetailPresenter(@NonNull CostsDetailView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void destroy() {
        view.close();
    }

    @Override
    public ServiceTypeEnum getServiceType() {
        return appModel.getServiceType();
    }

    @Override
    public LyOrder getOrder() {
        return appModel.getOrder();
    }
}
