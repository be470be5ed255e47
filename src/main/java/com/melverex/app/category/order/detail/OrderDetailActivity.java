package com.melverex.app.category.order.detail;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.LyOrderChildInfo;
import com.melverex.app.pojo.enumeration.TrainOrderSourceEnum;
import com.melverex.app.pojo.pojo12306.OrderDB;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.List;

import core.shared.app.base.BaseActivity;
import shared.app.core.contract.order.detail.OrderDetailBasePresenter;
import shared.app.core.contract.order.detail.OrderDetailView;

/** One order: its state, passengers and what can be done with it (pay, cancel, refund, change, costs). */
@Route(path = "/order/detail")
public class OrderDetailActivity extends BaseActivity implements OrderDetailView {

    OrderDetailBasePresenter presenter;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        OrderDetailPresenter p = new OrderDetailPresenter(this);
        p.appModel = app().appModel;
        p.orderService = app().orderService;
        p.flightService = app().flightService;
        p.hotelService = app().hotelService;
        p.railwayService = app().railwayService;
        p.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadOrder();
    }

    @Override
    public void setPresenter(OrderDetailBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.order_detail_children)).setAdapter(adapter);
        findViewById(R.id.order_detail_back).setOnClickListener(v -> presenter.destroy());
        findViewById(R.id.order_detail_costs).setOnClickListener(v -> presenter.onCostsClick());
        findViewById(R.id.order_detail_change).setOnClickListener(v -> presenter.showContactDialog());
        findViewById(R.id.order_detail_refund).setOnClickListener(v -> presenter.onRefund());
        findViewById(R.id.order_detail_pay).setOnClickListener(v -> presenter.onPay());
        findViewById(R.id.order_detail_repair).setOnClickListener(v -> presenter.onPayRepair());
        findViewById(R.id.order_detail_cancel).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.order_cancel_confirm)
                .setPositiveButton(R.string.order_ok, (dialog, which) -> presenter.onCancelOrder())
                .setNegativeButton(R.string.order_no, null)
                .show());
        refreshView();
    }

    @Override
    public void refreshView() {
        LyOrder order = presenter.getOrder();
        int status = order.getOrderStatus();
        String kind = getResources().getStringArray(R.array.order_kinds)[presenter.getServiceType().ordinal()];
        text(R.id.order_detail_title, getString(R.string.order_detail_title, kind, order.getOrderId()));
        text(R.id.order_detail_status, getResources().getStringArray(R.array.order_status)[status]);
        text(R.id.order_detail_amount, getString(R.string.order_amount, order.getOrderTotalAmount()));
        OrderDB railway = app().appModel.getOrderDb();
        boolean onRailway = order.getSource() == TrainOrderSourceEnum.TRAIN_12306.value() && railway != null;
        text(R.id.order_detail_railway, onRailway ? getString(R.string.order_railway_unpaid, railway.getTrainCodePage(),
                railway.getStartTrainDatePage(), railway.getSequenceNo()) : "");
        rows.clear();
        if (order.getOrderChildInfo() != null) {
            for (LyOrderChildInfo child : order.getOrderChildInfo()) {
                boolean refundable = child.getFlag() != null && child.getFlag().getRefund() != 0;
                rows.add(getString(R.string.order_child, child.getPassenger(), child.getOrderTicketPrice())
                        + (refundable ? getString(R.string.order_refundable) : ""));
            }
        }
        adapter.notifyDataSetChanged();
        show(R.id.order_detail_pay, status == 0);
        show(R.id.order_detail_cancel, status == 0);
        show(R.id.order_detail_refund, status == 1);
        show(R.id.order_detail_change, status == 1);
        show(R.id.order_detail_repair, status == 1 && order.getOrderRepair() != null);
    }

    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        hideLoading();
    }
}
