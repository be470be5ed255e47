/*
 * Shows an unfinished railway booking and the user's other orders, with buttons to submit or
 * cancel the booking. onCreate reads the presenter field right after the constructor returns, so
 * the presenter must have reached setPresenter by then, or the assignments throw
 * NullPointerException. init draws the booking and then asks the presenter to load the order list
 * and query the booking. showOrders fills the list, and onRestart reloads it.
 */
package com.melverex.app.category.order.no.complete;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.pojo12306.*;
import com.norvevex.gaotieshikebiao.*;

import java.util.List;

import core.shared.app.base.BaseActivity;
import shared.app.core.contract.order.no.complete.*;

@Route(path = "/order/noComplete")
public class NoCompleteOrderActivity extends BaseActivity implements NoCompleteOrderView {
    public NoCompleteOrderPresenter presenter;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_complete_order);
        App app = app();
        new NoCompleteOrderPresenter(this);
        presenter.appModel = app.appModel;
        presenter.orderService = app.orderService;
        presenter.railwayService = app.railwayService;
        presenter.start();
    }

    @Override
    public void setPresenter(NoCompleteOrderBasePresenter presenter) {
        this.presenter = (NoCompleteOrderPresenter) presenter;
    }

    @Override
    public void init() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.no_complete_orders)).setAdapter(adapter);
        findViewById(R.id.no_complete_submit).setOnClickListener(v -> presenter.buildAndSubmitOrder(ServiceTypeEnum.TRAIN_12306));
        findViewById(R.id.no_complete_cancel).setOnClickListener(v -> {
            // Loading is shown before the cancel call, so progress is visible while the cancel
            // runs.
            showLoading();
            presenter.cancelRailwayOrder();
        });
        // refreshView runs before the loads, so the presenter's order record must already be set
        // when init runs.
        refreshView();
        presenter.onLoadOrders();
        presenter.onQueryOrder();
    }

    @Override
    public void refreshView() {
        OrderDB order = presenter.getOrderDb();
        // Only the first from and to station names are shown, so both lists must be non-empty.
        // Prices are held in hundredths, so 55350 shows as 553.5.
        StringBuilder text = new StringBuilder(getString(R.string.no_complete_train, order.getTrainCodePage(),
                order.getFromStationNamePage().get(0), order.getToStationNamePage().get(0), order.getStartTrainDatePage(),
                order.getArriveTimePage(), order.getTicketPriceAll() / 100.0));
        for (Ticket ticket : order.getTickets()) {
            text.append(getString(R.string.no_complete_ticket, ticket.getPassengerDTO().getPassengerName(), ticket.getSeatTypeName(),
                    ticket.getCoachNo(), ticket.getSeatName(), ticket.getTicketPrice() / 100.0));
        }
        ((TextView) findViewById(R.id.no_complete_order)).setText(text);
    }

    @Override
    public void showOrders(List<LyOrder> list) {
        // The list is cleared first, so each call replaces the rows rather than adding to them.
        adapter.clear();
        for (LyOrder order : list) adapter.add(getString(R.string.no_complete_item, order.getOrderId(), order.getOrderTotalAmount()));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the screen comes back after being stopped, not on first start,
        // so the first load comes from init.
        presenter.onLoadOrders();
    }

    @Override
    public void onBackPressed() {
        presenter.destroy();
    }
}
