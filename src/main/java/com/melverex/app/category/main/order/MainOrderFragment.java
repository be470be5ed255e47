package com.melverex.app.category.main.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.contract.main.order.MainOrderView;
import app.shared.core.contract.main.order.OrderPresenter;
import base.common.app.category.main.approval.MainTabHolder;
import core.shared.app.base.BaseFragment;

/** The orders (approval) tab: train, flight and hotel sub-tabs, pull to refresh, load more, tap to open an order. */
public class MainOrderFragment extends BaseFragment implements MainOrderView {

    private static final int[] TABS = {R.id.order_tab_train, R.id.order_tab_flight, R.id.order_tab_hotel};
    private static final ServiceTypeEnum[] SERVICES = {ServiceTypeEnum.TRAIN_LEYOU, ServiceTypeEnum.FLIGHT, ServiceTypeEnum.HOTEL};

    OrderPresenter presenter;
    RadioGroup tabs;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    TextView emptyView;
    OrderTypeEnum shown = OrderTypeEnum.TRAIN;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainOrderPresenter p = new MainOrderPresenter(this);
        p.appModel = app().appModel;
        p.orderService = app().orderService;
        p.flightService = app().flightService;
        p.hotelService = app().hotelService;
        p.start();
    }

    @Override
    public void setPresenter(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        View root = getView();
        tabs = root.findViewById(R.id.order_tabs);
        refreshLayout = root.findViewById(R.id.order_refresh);
        listView = root.findViewById(R.id.order_list);
        emptyView = root.findViewById(R.id.order_empty);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            root.findViewById(TABS[i]).setOnClickListener(v -> selectTab(index));
        }
        refreshLayout.setOnRefreshListener(() -> presenter.refresh());
        root.findViewById(R.id.order_more).setOnClickListener(v -> presenter.loadOrders(shown, false));
        listView.setOnItemClickListener((parent, v, position, id) ->
                presenter.openDetail(presenter.getOrders(shown).get(position), SERVICES[shown.ordinal()]));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) selectTab(MainTabHolder.selectedTab);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) selectTab(MainTabHolder.selectedTab);
    }

    /** Shows sub-tab 0 train, 1 flight or 2 hotel, remembers it and reloads its first page. */
    void selectTab(int index) {
        MainTabHolder.selectedTab = index;
        presenter.setOrderType(OrderTypeEnum.values()[index]);
        updateOrderType(OrderTypeEnum.values()[index], false);
        presenter.refresh();
    }

    @Override
    public void refreshView() {
        boolean signedIn = presenter.getUser() != null;
        emptyView.setText(signedIn ? R.string.order_empty : R.string.order_sign_in);
        if (!signedIn) {
            rows.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateOrderType(OrderTypeEnum type, boolean refreshing) {
        if (!isAdded()) return; // an answer that came after the tab was closed
        shown = type;
        tabs.check(TABS[type.ordinal()]);
        refreshLayout.setRefreshing(refreshing);
        rows.clear();
        String[] states = getResources().getStringArray(R.array.order_status);
        for (LyOrder order : presenter.getOrders(type)) {
            rows.add(getString(R.string.order_row, order.getOrderId(), order.getOrderTotalAmount(), states[order.getOrderStatus()]));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        if (!isAdded()) return;
        super.hideLoading();
        refreshLayout.setRefreshing(false);
    }
}
