package com.melverex.app.category.main.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.order.OrderTestBase;
import com.melverex.app.pojo.enumeration.*;
import com.norvevex.gaotieshikebiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import base.common.app.category.main.approval.MainTabHolder;

public class MainOrderFragmentTest extends OrderTestBase {

    private MainActivity main;

    private MainOrderFragment ordersTab() throws Exception {
        MainActivity.selectedTabId = R.id.main_bottom_navigation_approval;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainOrderFragment tab = (MainOrderFragment) main.getSupportFragmentManager().findFragmentByTag("" + MainActivity.selectedTabId);
        until(() -> tab.listView.getCount() == 5);
        return tab;
    }

    @Test
    public void refreshLoadMoreAndOpenOrder() throws Exception {
        MainOrderFragment tab = ordersTab();
        click(main, R.id.order_more);
        until(() -> tab.listView.getCount() == 6);
        shadowOf(tab.listView).performItemClick(0);
        assertEquals("T2403060006", model.getOrder().getOrderId());
        assertEquals(ServiceTypeEnum.TRAIN_LEYOU, model.getServiceType());
        assertTrue(nextScreen(main).endsWith("OrderDetailActivity"));
    }

    @Test
    public void pageCountersPerTypeAndNoUser() throws Exception {
        MainOrderFragment tab = ordersTab();
        MainOrderPresenter p = (MainOrderPresenter) tab.presenter;
        click(main, R.id.order_tab_hotel);
        until(() -> tab.listView.getCount() == 2);
        p.loadOrders(OrderTypeEnum.HOTEL, false);
        p.loadOrders(OrderTypeEnum.HOTEL, false);
        assertEquals(3 + " " + 1 + " " + 2, p.hotelPage + " " + p.trainPage + " " + MainTabHolder.selectedTab);
        p.refresh();
        assertEquals(1, p.hotelPage);
        model.setUser(null);
        p.loadOrders(OrderTypeEnum.HOTEL, false);
        p.refresh();
        assertEquals(1, p.hotelPage);
        assertEquals("登录后查看订单", tab.emptyView.getText().toString());
    }
}
