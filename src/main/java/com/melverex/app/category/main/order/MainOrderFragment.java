/*
 * Lists the user's train, flight or hotel orders under three sub-tabs and opens an order's detail
 * when tapped. Tab index i stands for OrderTypeEnum.values()[i] and is stored in
 * MainTabHolder.selectedTab, which is re-read whenever the fragment becomes visible, by resuming
 * or by being unhidden. The presenter loads orders and calls updateOrderType, which redraws only
 * when the result is for the tab now selected.
 */
package com.melverex.app.category.main.order;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.*;
import com.norvevex.gaotieshikebiao.R;

import app.shared.core.contract.main.order.*;
import base.common.app.category.main.approval.MainTabHolder;
import core.shared.app.base.BaseFragment;

public class MainOrderFragment extends BaseFragment implements MainOrderView {

    private static final int[] TABS = {R.id.order_tab_train, R.id.order_tab_flight, R.id.order_tab_hotel};

    OrderPresenter presenter;
    ListView listView;
    OrderTypeEnum shown = OrderTypeEnum.TRAIN;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is created once the view exists, so view lookups in init have a root to
        // search.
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
        listView = root.findViewById(R.id.order_list);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        for (int i = 0; i < TABS.length; i++) {
            int index = i;
            root.findViewById(TABS[i]).setOnClickListener(v -> selectTab(index));
        }
        root.findViewById(R.id.order_more).setOnClickListener(v -> presenter.loadOrders(shown, false));
        listView.setOnItemClickListener((parent, v, position, id) -> presenter.openDetail(
                presenter.getOrders(shown).get(position), ServiceTypeEnum.values()[shown.ordinal() + 1]));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged this reloads the stored tab whenever the fragment comes
        // into view, whether by resuming or by being shown after MainActivity hid it.
        if (!isHidden()) selectTab(MainTabHolder.selectedTab);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && isResumed()) selectTab(MainTabHolder.selectedTab);
    }

    void selectTab(int index) {
        MainTabHolder.selectedTab = index;
        ((RadioGroup) getView().findViewById(R.id.order_tabs)).check(TABS[index]);
        presenter.setOrderType(OrderTypeEnum.values()[index]);
        presenter.refresh();
    }

    @Override
    public void refreshView() {
        if (presenter.getUser() == null) adapter.clear();
    }

    @Override
    public void updateOrderType(OrderTypeEnum type, boolean refreshing) {
        // Results for another tab are dropped: with selectedTab 1, an update for ordinal 0 changes
        // nothing. Updates after the fragment is detached are skipped too.
        if (!isAdded() || type.ordinal() != MainTabHolder.selectedTab) return;
        shown = type;
        adapter.clear();
        String[] states = getResources().getStringArray(R.array.order_status);
        for (LyOrder order : presenter.getOrders(type)) {
            // Order status indexes the order_status string array, so each status value must be a
            // valid index into it.
            adapter.add(getString(R.string.order_row, order.getOrderId(), states[order.getOrderStatus()],
                    order.getOrderTotalAmount()));
        }
    }

    @Override
    public void hideLoading() {
        if (isAdded()) super.hideLoading();
    }
}
