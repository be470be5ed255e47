/*
 * Lists the user's coupons with paging and refresh. A tap stores the chosen coupon on the
 * presenter and finishes. service_type and order_total_amount come from the intent, defaulting to
 * -1 and 0, and go with each load request.
 */
package com.melverex.app.category.other.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Coupon;
import com.norvevex.gaotieshikebiao.R;

import java.util.*;

import core.shared.app.base.BaseActivity;
import e.i.a.b.h.c.*;

@Route(path = "/other/coupon")
public class CouponActivity extends BaseActivity implements CouponViewContract {
    private CouponPresenterContract presenter;
    private ArrayAdapter<String> adapter;
    private int page = 1, type;
    private float amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        CouponPresenter p = new CouponPresenter(this);
        p.appModel = app().appModel;
        p.userService = app().userService;
        p.start();
    }

    @Override
    public void setPresenter(CouponPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        type = getIntent().getIntExtra("service_type", -1);
        amount = getIntent().getFloatExtra("order_total_amount", 0);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.coupon_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Positions map straight into the presenter's coupon list, so the adapter rows must
            // follow that list's order.
            presenter.setSelectedCoupon(presenter.getCouponList().get(position));
            presenter.finish();
        });
        // page is incremented before the call, so the first tap requests page 2.
        findViewById(R.id.coupon_more).setOnClickListener(v -> presenter.loadCoupons(++page, type, amount));
        // With an order amount above zero the load-more button is hidden, so only the first page
        // is requested.
        if (amount > 0) findViewById(R.id.coupon_more).setVisibility(View.GONE);
        findViewById(R.id.coupon_refresh).setOnClickListener(v -> {
            // Refresh resets paging, so a later load-more asks for page 2 again.
            page = 1;
            presenter.refreshCoupons(type);
        });
        presenter.loadCoupons(page, type, amount);
    }

    @Override
    public void clearCouponList() {
        // Both the presenter list and the adapter are emptied so tap positions keep matching.
        presenter.setCouponList(new ArrayList<>());
        adapter.clear();
    }

    @Override
    public void showCoupons(List<Coupon> coupons) {
        adapter.clear();
        for (Coupon c : coupons) adapter.add(getString(R.string.coupon_item, c.getName(), c.getAmount()));
    }
}
