/*
 * Shows the cost breakdown of the order the presenter holds. The text starts with the order total,
 * followed by one line per passenger with that passenger's ticket price, all built from string
 * resources into one text view.
 */
package com.melverex.app.category.order.costs;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.*;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;
import shared.app.core.contract.order.costs.*;

@Route(path = "/order/costsDetail")
public class CostsDetailActivity extends BaseActivity implements CostsDetailView {

    CostsDetailBasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costs_detail);
        CostsDetailPresenter p = new CostsDetailPresenter(this);
        p.appModel = app().appModel;
        p.start();
    }

    @Override
    public void setPresenter(CostsDetailBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        LyOrder order = presenter.getOrder();
        // The total starts the text and each child entry is appended after it, so an order with
        // two children yields the total, then the first child's line, then the second's.
        StringBuilder text = new StringBuilder(getString(R.string.order_amount, order.getOrderTotalAmount()));
        for (LyOrderChildInfo child : order.getOrderChildInfo()) {
            // Each child's line pairs the passenger with that child's own ticket price, not a
            // share of the total.
            text.append(getString(R.string.order_child, child.getPassenger(), child.getOrderTicketPrice()));
        }
        ((TextView) findViewById(R.id.costs_text)).setText(text);
    }

    @Override
    public void onBackPressed() {
        presenter.destroy();
    }
}
