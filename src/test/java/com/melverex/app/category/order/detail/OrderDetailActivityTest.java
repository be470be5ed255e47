package com.melverex.app.category.order.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.melverex.app.category.message.scheme.SchemeActivity;
import com.melverex.app.category.order.OrderTestBase;
import com.melverex.app.category.order.refund.OrderRefundActivity;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.norvevex.gaotieshikebiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.util.Map;

import stubserver.RailwayEndpoints;

public class OrderDetailActivityTest extends OrderTestBase {

    /** The detail of a listed order once it has loaded. */
    private OrderDetailActivity open(String id, ServiceTypeEnum type) throws Exception {
        RailwayEndpoints.account = "zhangwei12306";
        LyOrder listed = order(id, type);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        until(() -> model.getOrder() != listed);
        return a;
    }

    private OrderRefundActivity refund(String id, ServiceTypeEnum type) {
        order(id, type);
        return Robolectric.buildActivity(OrderRefundActivity.class).setup().get();
    }

    @Test
    public void showsEachKindAndItsActions() throws Exception {
        OrderDetailActivity a = open("T2403010001", ServiceTypeEnum.TRAIN_LEYOU);
        assertTrue(text(a, R.id.order_detail_railway).startsWith("12306待支付：G1"));
        click(a, R.id.order_detail_refund);
        assertEquals("没有可退票旅客", ShadowToast.getTextOfLatestToast());
        click(a, R.id.order_detail_costs);
        assertEquals("CostsDetailActivity", nextScreen(a));
        click(a, R.id.order_detail_pay);
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("pay_type", -1));
        click(open("T2403030003", ServiceTypeEnum.TRAIN_LEYOU), R.id.order_detail_repair);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("pay_type", -1));
        a = open("H2403160002", ServiceTypeEnum.HOTEL);
        assertEquals("酒店订单 H2403160002", text(a, R.id.order_detail_title));
        click(a, R.id.order_detail_change);
        confirm();
        assertEquals("tel:010-00000000", next(a).getDataString());
    }

    @Test
    public void cancelRetriesOnTheRailwayThenSucceeds() throws Exception {
        Map<String, Object> railwayOrder = server.find("railway_orders", "sequenceNo", "E301000001").get(0);
        server.table("railway_orders").remove(railwayOrder);
        OrderDetailActivity a = open("T2403010001", ServiceTypeEnum.TRAIN_LEYOU);
        click(a, R.id.order_detail_cancel);
        confirm();
        until(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast()));
        server.table("railway_orders").add(railwayOrder);
        click(a, R.id.order_detail_cancel);
        confirm();
        until(a::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.find("orders", "orderId", "T2403010001").get(0).put("orderStatus", 0));
        server.table("railway_orders").add(railwayOrder);
    }

    @Test
    public void refundsChosenPassengersWithTheReason() throws Exception {
        OrderDetailActivity d = open("T2403020002", ServiceTypeEnum.TRAIN_LEYOU);
        click(d, R.id.order_detail_refund);
        OrderRefundActivity a = Robolectric.buildActivity(OrderRefundActivity.class, next(d)).setup().get();
        click(a, R.id.refund_submit);
        assertEquals("请选择退票人", ShadowToast.getTextOfLatestToast());
        click(a, R.id.refund_reason);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        confirm();
        shadowOf((ListView) a.findViewById(R.id.refund_children)).performItemClick(1);
        click(a, R.id.refund_submit);
        confirm();
        until(a::isFinishing);
        assertEquals("退票申请已提交", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sent = server.find("refunds", "orderId", "T2403020002").get(0);
        assertEquals("T240302000202 买错车票 2 553.0 1", sent.get("orderChildId") + " " + sent.get("refundReason") + " "
                + sent.get("refundReasonType") + " " + sent.get("ticketPrice") + " " + sent.get("serviceType"));
    }

    @Test
    public void hotelRefundsItsFirstChildAndFlightShowsRules() throws Exception {
        click(refund("H2403150001", ServiceTypeEnum.HOTEL), R.id.refund_submit);
        confirm();
        until(() -> !server.find("refunds", "orderChildId", "H240315000101").isEmpty());
        OrderRefundActivity f = refund("F2403100001", ServiceTypeEnum.FLIGHT);
        until(() -> text(f, R.id.refund_rules).startsWith("Y舱 退票：起飞前2小时以上"));
    }

    private String follow(String query) throws Exception {
        SchemeActivity a = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gaotieshikebiao://order?" + query))).setup().get();
        until(a::isFinishing);
        return nextScreen(a);
    }

    @Test
    public void deepLinkOpensTheUsersOrderElseTheSplash() throws Exception {
        assertEquals("OrderDetailActivity", follow("message_type=2&order_id=F2403100001"));
        assertEquals(ServiceTypeEnum.FLIGHT, model.getServiceType());
        assertEquals("SplashActivity", follow("message_type=1&order_id=T2403070101"));
        assertEquals("SplashActivity", follow("message_type=1"));
    }
}
