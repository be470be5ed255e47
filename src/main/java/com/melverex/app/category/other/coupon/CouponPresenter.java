/*
 * Presenter for a coupon list that builds paged query parameters for the current user, sends them
 * through UserService, and hands the reply to a CouponCallback bound to this presenter. The list
 * and the chosen coupon live in the shared AppModel, and they are read and written through the
 * getters and setters here. appModel and userService are public fields that the constructor does
 * not set, so both must be assigned before loading.
 */
package com.melverex.app.category.other.coupon;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.Coupon;
import com.melverex.app.pojo.LyUser;

import core.shared.app.model.AppModel;
import e.i.a.b.h.c.CouponCallback;
import e.i.a.b.h.c.CouponPresenterContract;
import e.i.a.b.h.c.CouponViewContract;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.UserService;
import core.shared.app.util.RxUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponPresenter implements CouponPresenterContract {

    /** UI接口 */
    public final CouponViewContract view;

    public AppModel appModel;
    public UserService userService;

    public CouponPresenter(@NonNull CouponViewContract view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void finish() {
        view.finish();
    }

    @Override
    public LyUser getUser() {
        return appModel.getUser();
    }

    @Override
    public void loadCoupons(int page, int type, float order_total_amount) {
        Map<String, Object> params = new HashMap<>();
        // getUser() reads from AppModel, so a null user throws a NullPointerException here before
        // any request is built.
        params.put("user_id", getUser().getUserId());
        // A negative type leaves the key out, so no type filter is sent. For example, type -1 with
        // total 0 and page 2 sends only user_id, page and page_num.
        if (type >= 0) {
            params.put("type", String.valueOf(type));
        }
        // A positive order total is sent instead of the page number. refreshCoupons passes 0, so
        // its requests always carry page.
        if (order_total_amount > 0) {
            params.put("order_total_amount", String.valueOf(order_total_amount));
        } else {
            params.put("page", page);
        }
        params.put("page_num", 20);

        // Page 1 starts a fresh list, so earlier items are cleared before the request is made
        // rather than when the reply arrives.
        if (page == 1) {
            view.clearCouponList();
        }

        RxUtils.subscribe(userService
                        .getCoupons(params)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new CouponCallback(this), view, 4));
    }

    @Override
    public void refreshCoupons(int type) {
        loadCoupons(1, type, 0);
    }

    @Override
    public Coupon getSelectedCoupon() {
        return appModel.getSelectedCoupon();
    }

    @Override
    public List<Coupon> getCouponList() {
        return appModel.getCouponList();
    }

    @Override
    public void setCouponList(List<Coupon> list) {
        appModel.setCouponList(list);
    }

    @Override
    public void setSelectedCoupon(Coupon coupon) {
        appModel.setSelectedCoupon(coupon);
    }

}
