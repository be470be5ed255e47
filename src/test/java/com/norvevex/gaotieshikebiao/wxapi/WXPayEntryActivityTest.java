package com.norvevex.gaotieshikebiao.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.order.OrderTestBase;
import com.melverex.app.category.order.result.pay.OrderPaySuccessActivity;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.norvevex.gaotieshikebiao.R;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import base.common.app.category.main.approval.MainTabHolder;
import core.shared.app.util.Digests;

public class WXPayEntryActivityTest extends OrderTestBase {

    private WXPayEntryActivity a;

    /** The pay screen of the unpaid flight order; paying before the pay types are in asks for one. */
    private void open() throws Exception {
        order("F2403110002", ServiceTypeEnum.FLIGHT);
        a = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        click(a, R.id.pay_submit);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        until(() -> a.findViewById(R.id.pay_unionwx).getVisibility() == View.VISIBLE);
    }

    private void pay(int type, BooleanSupplier done) throws Exception {
        ShadowToast.reset();
        click(a, type);
        click(a, R.id.pay_submit);
        until(done);
    }

    @Test
    public void payWithTheChosenCoupon() throws Exception {
        open();
        click(a, R.id.pay_coupon);
        Intent coupons = shadowOf(app).getNextStartedActivity();
        assertEquals(2 + " " + 980f, coupons.getIntExtra("service_type", 0) + " " + coupons.getFloatExtra("order_total_amount", 0));
        model.setSelectedCoupon(json(server.find("coupons", "id", "803").get(0), Coupon.class));
        a.presenter.reload();
        assertEquals("¥950.00", text(a, R.id.pay_amount));
        pay(R.id.pay_wxpay, () -> "您没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(950.0, server.find("payments", "couponId", "803").get(0).get("amount"));
    }

    @Test
    public void answerIsDispatchedByPayType() throws Exception {
        open();
        pay(R.id.pay_alipay, () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        pay(R.id.pay_unionpay, () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("您没有安装银联支付控件", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        pay(R.id.pay_weifutong, () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("WebPayActivity", nextScreen(a));
        assertTrue(model.getPayDetail().getPayUrl().contains("/pay/page?pay_id="));
        PayTask.answerPaid();
        pay(R.id.pay_alipay, () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("OrderPaySuccessActivity", nextScreen(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void wechatSignIsSortedParamsThenKeyUpperCase() {
        String sign = new WXPayEntryPresenter(Robolectric.buildActivity(WXPayEntryActivity.class).get()).buildSign(
                json(Map.of("key", "k3"), PayDetail.class), Arrays.asList(new BasicNameValuePair("appid", "wx1"),
                        new BasicNameValuePair("noncestr", "n2")));
        assertEquals(Digests.digest("appid=wx1&noncestr=n2&key=k3".getBytes()).toUpperCase(), sign);
    }

    @Test
    public void paidGoesToTheOrderTabOrHome() {
        model.setServiceType(ServiceTypeEnum.FLIGHT);
        MainActivity.selectedTabId = R.id.main_bottom_navigation_approval;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.selectedTabId = R.id.main_bottom_navigation_profile;
        Activity done = Robolectric.buildActivity(OrderPaySuccessActivity.class).setup().get();
        click(done, R.id.pay_success_orders);
        assertEquals(1, MainTabHolder.selectedTab);
        assertEquals(R.id.main_bottom_navigation_approval, MainActivity.selectedTabId);
        assertNull(next(done));
        main.pause().stop().destroy();
        done = Robolectric.buildActivity(OrderPaySuccessActivity.class).setup().get();
        click(done, R.id.pay_success_home);
        assertEquals(R.id.main_bottom_navigation_home, MainActivity.selectedTabId);
        assertEquals("MainActivity", nextScreen(done));
    }
}
