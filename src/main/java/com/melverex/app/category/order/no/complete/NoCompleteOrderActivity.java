package com.melverex.app.category.order.no.complete;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.enumeration.TrainOrderSourceEnum;
import com.melverex.app.pojo.pojo12306.OrderDB;
import com.melverex.app.pojo.pojo12306.Ticket;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.List;

import core.shared.app.base.BaseActivity;
import shared.app.core.contract.order.no.complete.NoCompleteOrderBasePresenter;
import shared.app.core.contract.order.no.complete.NoCompleteOrderView;

/**
 * The unpaid railway order (model's OrderDB): its train and tickets, submit (the app's own order for it) and
 * cancel; below, the user's train orders in the app, each opening its detail.
 */
@Route(path = "/order/noComplete")
public class NoCompleteOrderActivity extends BaseActivity implements NoCompleteOrderView {

    NoCompleteOrderPresenter presenter;
    ListView orders;
    private final List<LyOrder> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_complete_order);
        App app = app();
        // The presenter registers itself through setPresenter.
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
        orders = findViewById(R.id.no_complete_orders);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        orders.setAdapter(adapter);
        orders.setOnItemClickListener((parent, view, position, id) -> {
            LyOrder order = shown.get(position);
            app().appModel.setOrder(order);
            app().appModel.setServiceType(order.getSource() == TrainOrderSourceEnum.TRAIN_12306.value()
                    ? ServiceTypeEnum.TRAIN_12306 : ServiceTypeEnum.TRAIN_LEYOU);
            navigate("/order/detail");
        });
        findViewById(R.id.no_complete_submit).setOnClickListener(v -> presenter.buildAndSubmitOrder(ServiceTypeEnum.TRAIN_12306));
        findViewById(R.id.no_complete_cancel).setOnClickListener(v -> {
            showLoading();
            presenter.cancelRailwayOrder();
        });
        refreshView();
        presenter.onLoadOrders();
        presenter.onQueryOrder();
    }

    @Override
    public void refreshView() {
        OrderDB order = presenter.getOrderDb();
        setText(R.id.no_complete_train, getString(R.string.no_complete_train, order.getTrainCodePage(),
                order.getFromStationNamePage().get(0), order.getToStationNamePage().get(0),
                order.getStartTrainDatePage(), order.getArriveTimePage()));
        StringBuilder tickets = new StringBuilder();
        for (Ticket ticket : order.getTickets()) {
            tickets.append(getString(R.string.no_complete_ticket, ticket.getPassengerDTO().getPassengerName(),
                    ticket.getSeatTypeName(), ticket.getCoachNo(), ticket.getSeatName(), ticket.getTicketPrice() / 100.0)).append('\n');
        }
        setText(R.id.no_complete_tickets, tickets.toString().trim());
        setText(R.id.no_complete_price, getString(R.string.no_complete_price, order.getTicketPriceAll() / 100.0));
        LyOrder latest = app().appModel.getOrder();
        setText(R.id.no_complete_latest, latest == null ? "" : getString(R.string.no_complete_latest, latest.getOrderId()));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void showOrders(List<LyOrder> list) {
        shown.clear();
        shown.addAll(list);
        adapter.clear();
        for (LyOrder order : list) adapter.add(getString(R.string.no_complete_item, order.getOrderId(), order.getOrderTotalAmount()));
    }

    /** Back from signing in or from an order's detail: the orders again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.onLoadOrders();
    }

    @Override
    public void onBackPressed() {
        presenter.destroy();
    }
}
