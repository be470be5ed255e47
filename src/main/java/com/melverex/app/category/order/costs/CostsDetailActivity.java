package com.melverex.app.category.order.costs;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.LyOrderChildInfo;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.List;

import core.shared.app.base.BaseActivity;
import shared.app.core.contract.order.costs.CostsDetailBasePresenter;
import shared.app.core.contract.order.costs.CostsDetailView;

/** What an order costs: one line per ticket or room, any extra payment, and the total. */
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
        findViewById(R.id.costs_back).setOnClickListener(v -> presenter.destroy());
        LyOrder order = presenter.getOrder();
        String kind = getResources().getStringArray(R.array.order_kinds)[presenter.getServiceType().ordinal()];
        List<String> lines = new ArrayList<>();
        if (order.getOrderChildInfo() != null) {
            for (LyOrderChildInfo child : order.getOrderChildInfo()) {
                lines.add(getString(R.string.order_child, kind + " " + child.getPassenger(), child.getOrderTicketPrice()));
            }
        }
        if (order.getOrderRepair() != null) {
            lines.add(getString(R.string.order_child, getString(R.string.order_repair), order.getOrderRepair().getRepairAmount()));
        }
        ((ListView) findViewById(R.id.costs_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        ((TextView) findViewById(R.id.costs_total)).setText(getString(R.string.order_amount, order.getOrderTotalAmount()));
    }
}
