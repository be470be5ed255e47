/*
 * Shows one order's details along with action buttons. Each button forwards to a presenter action:
 * costs, contact, refund, cancel, pay or pay repair. The order is loaded again on every resume,
 * and refreshView rebuilds the text from the presenter's current order. For TRAIN_12306 orders,
 * the railway record kept in the app model adds train code, departure date and sequence number.
 */
package com.melverex.app.category.order.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.TrainOrderSourceEnum;
import com.melverex.app.pojo.pojo12306.OrderDB;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;
import shared.app.core.contract.order.detail.*;

@Route(path = "/order/detail")
public class OrderDetailActivity extends BaseActivity implements OrderDetailView {

    OrderDetailBasePresenter presenter;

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
        // onResume also runs after onCreate, so the order is loaded on first show and again
        // whenever the user comes back from another screen.
        presenter.loadOrder();
    }

    @Override
    public void setPresenter(OrderDetailBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        findViewById(R.id.order_detail_costs).setOnClickListener(v -> presenter.onCostsClick());
        // The change button only opens the contact dialog.
        findViewById(R.id.order_detail_change).setOnClickListener(v -> presenter.showContactDialog());
        findViewById(R.id.order_detail_refund).setOnClickListener(v -> presenter.onRefund());
        findViewById(R.id.order_detail_cancel).setOnClickListener(v -> presenter.onCancelOrder());
        findViewById(R.id.order_detail_pay).setOnClickListener(v -> presenter.onPay());
        findViewById(R.id.order_detail_repair).setOnClickListener(v -> presenter.onPayRepair());
        // init ends with refreshView, so the presenter must already hold an order when init runs.
        refreshView();
    }

    @Override
    public void refreshView() {
        LyOrder order = presenter.getOrder();
        // The order status is used directly as an index into the order_status array, so it must
        // lie between zero and the array length minus one. For example, status 2 shows the third
        // entry.
        StringBuilder text = new StringBuilder(getString(R.string.order_row, order.getOrderId(),
                getResources().getStringArray(R.array.order_status)[order.getOrderStatus()],
                order.getOrderTotalAmount()));
        OrderDB railway = app().appModel.getOrderDb();
        // Both conditions are needed. A TRAIN_12306 order with no railway record shows no railway
        // line, and neither does a railway record on an order from another source.
        if (order.getSource() == TrainOrderSourceEnum.TRAIN_12306.value() && railway != null) {
            text.append(getString(R.string.order_railway, railway.getTrainCodePage(), railway.getStartTrainDatePage(),
                    railway.getSequenceNo()));
        }
        for (LyOrderChildInfo child : order.getOrderChildInfo()) {
            text.append(getString(R.string.order_child, child.getPassenger(), child.getOrderTicketPrice()));
        }
        ((TextView) findViewById(R.id.order_detail_text)).setText(text);
        // The repair button is shown only when the order carries repair data.
        findViewById(R.id.order_detail_repair).setVisibility(order.getOrderRepair() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void dismiss() {
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        presenter.destroy();
    }
}
