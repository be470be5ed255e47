/*
 * Robolectric tests that drive the order tab, order detail, refund, payment, pay-success and
 * deep-link screens against a stub server, checking toasts, list counts, started intents and the
 * rows the server records. The screens and the tests share the application's AppModel, which holds
 * the user, current order, service type and selected coupon. They also share static fields that
 * setUp seeds and tearDown resets so one test cannot leak into the next. open puts an order row
 * into the model before building a screen, because setup() runs the screen's creation. until pumps
 * the main looper so posted and delayed work runs.
 */
package com.melverex.app.category.main.order;

import static core.shared.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.message.scheme.SchemeActivity;
import com.melverex.app.category.order.detail.OrderDetailActivity;
import com.melverex.app.category.order.refund.OrderRefundActivity;
import com.melverex.app.category.order.result.pay.OrderPaySuccessActivity;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.*;
import com.norvevex.gaotieshikebiao.*;
import com.norvevex.gaotieshikebiao.wxapi.*;

import org.apache.http.message.BasicNameValuePair;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import app.shared.core.contract.main.order.HotelOrdersConsumer;
import base.common.app.category.main.approval.MainTabHolder;
import core.shared.app.model.AppModel;
import core.shared.app.util.Digests;
import stubserver.*;

@RunWith(RobolectricTestRunner.class)
public class MainOrderFragmentTest {

    /**
     * The same application instance the screens run in, so its model and started-activity queue
     * are the ones the screens use.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final AppModel model = app.appModel;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.ensureStarted();
        // User "501" owns the orders and coupons these tests look up. The deep-link test switches
        // to "502" to see the fallback.
        model.setUser(json(Map.of("userId", "501"), LyUser.class));
        // A railway account is needed by the railway calls behind train orders. tearDown clears it
        // again.
        RailwayEndpoints.account = "zhangwei12306";
    }

    @After
    public void tearDown() {
        // Destroying the router lets the next test's activities start with a fresh router.
        ARouter.getInstance().destroy();
        RailwayEndpoints.account = null;
        // These statics outlive a test, and several tests change them, so they go back to the home
        // tab.
        MainTabHolder.selectedTab = 0;
        MainActivity.selectedTabId = R.id.main_bottom_navigation_home;
    }

    /**
     * The first "orders" row with the given orderId becomes the model's order. get(0) throws if
     * the row is missing. The model must be filled first, because setup() runs the screen through
     * to resumed.
     */
    private <T extends Activity> T open(Class<T> screen, String id, ServiceTypeEnum type) {
        model.setOrder(json(server.find("orders", "orderId", id).get(0), LyOrder.class));
        model.setServiceType(type);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * The static tab id must be set before building, so MainActivity opens on the approval tab.
     * That tab holds the order fragment, which is looked up by the tag "" + id.
     */
    private static ActivityController<MainActivity> ordersTab() {
        MainActivity.selectedTabId = R.id.main_bottom_navigation_approval;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Each poll advances fake time by 100 ms before checking, so delayed posts from the screens
     * get a chance to run.
     */
    private static void until(BooleanSupplier done) throws Exception {
        idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        }, 10000);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Assumes the latest dialog is an AlertDialog. The idle() runs whatever the positive click
     * posts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one started
     * screen and returns null once none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private String nextScreen() {
        // Keeps only the text after the last dot, for example
        // ".category.order.detail.OrderDetailActivity" becomes "OrderDetailActivity". Throws if no
        // screen was started.
        return next().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void ordersTabPagesEachTypeAndOpensAnOrder() throws Exception {
        MainActivity main = ordersTab().get();
        MainOrderFragment tab = (MainOrderFragment) main.getSupportFragmentManager().findFragmentByTag("" + MainActivity.selectedTabId);
        // The first page shows 5 orders, and order_more adds one more, for 6.
        until(() -> tab.listView.getCount() == 5);
        click(main, R.id.order_more);
        until(() -> tab.listView.getCount() == 6);
        MainOrderPresenter p = (MainOrderPresenter) tab.presenter;
        // An empty list fed through the hotel consumer must leave the train rows alone. Row 0
        // still opens train order T2403060006 afterwards.
        new HotelOrdersConsumer(p, true).accept(new ArrayList<>());
        shadowOf(tab.listView).performItemClick(0);
        assertEquals("T2403060006 TRAIN_LEYOU OrderDetailActivity",
                model.getOrder().getOrderId() + " " + model.getServiceType() + " " + nextScreen());
        click(main, R.id.order_tab_hotel);
        until(() -> tab.listView.getCount() == 1);
        p.loadOrders(OrderTypeEnum.HOTEL, false);
        // With the user cleared, the refresh and reload leave the list empty, while both page
        // counters read 2.
        model.setUser(null);
        p.refresh();
        p.loadOrders(OrderTypeEnum.HOTEL, false);
        assertEquals("2 2 0", p.hotelPage + " " + p.trainPage + " " + tab.listView.getCount());
    }

    @Test
    public void detailShowsEachKindAndItsActions() throws Exception {
        OrderDetailActivity a = open(OrderDetailActivity.class, "T2403010001", ServiceTypeEnum.TRAIN_LEYOU);
        // Train order T2403010001 is unpaid. It shows the unpaid railway heading, and the refund
        // button only toasts that no passenger can be refunded.
        until(() -> text(a, R.id.order_detail_text).contains("12306待支付：G1"));
        click(a, R.id.order_detail_refund);
        assertEquals("没有可退票旅客", toast());
        click(a, R.id.order_detail_costs);
        assertEquals("CostsDetailActivity", nextScreen());
        click(a, R.id.order_detail_pay);
        // Read now because next() consumes the intent. Train pay gives 0 and hotel repair gives 1;
        // -1 would mean the extra is missing.
        int pay = next().getIntExtra("pay_type", -1);
        OrderDetailActivity h = open(OrderDetailActivity.class, "H2403150001", ServiceTypeEnum.HOTEL);
        assertTrue(text(h, R.id.order_detail_text).contains("张三 ¥658.00"));
        click(h, R.id.order_detail_repair);
        assertEquals("0 1", pay + " " + next().getIntExtra("pay_type", -1));
        click(h, R.id.order_detail_change);
        // Changing a hotel order asks first. Confirming dials the service number.
        confirm();
        assertEquals("tel:010-00000000", next().getDataString());
    }

    @Test
    public void cancelRetriesOnTheRailwayThenSucceeds() throws Exception {
        Map<String, Object> railwayOrder = server.find("railway_orders", "sequenceNo", "E301000001").get(0);
        // Without its railway row, the first cancel fails with the failure toast. Restoring the
        // row lets the second cancel finish the screen.
        server.table("railway_orders").remove(railwayOrder);
        OrderDetailActivity a = open(OrderDetailActivity.class, "T2403010001", ServiceTypeEnum.TRAIN_LEYOU);
        click(a, R.id.order_detail_cancel);
        until(() -> "取消订单失败".equals(toast()));
        server.table("railway_orders").add(railwayOrder);
        click(a, R.id.order_detail_cancel);
        until(a::isFinishing);
        assertEquals("取消成功", toast());
        // put returns the old value. The cancel must have stored status 2, and the put sets it
        // back to 0 for later tests.
        assertEquals(2, server.find("orders", "orderId", "T2403010001").get(0).put("orderStatus", 0));
        server.table("railway_orders").add(railwayOrder);
    }

    @Test
    public void refundSendsTheChosenPassengersWithTheReasonAsJson() throws Exception {
        OrderDetailActivity d = open(OrderDetailActivity.class, "T2403020002", ServiceTypeEnum.TRAIN_LEYOU);
        click(d, R.id.order_detail_refund);
        // The refund screen is built from the intent the detail screen started, so it gets the
        // same extras.
        OrderRefundActivity a = Robolectric.buildActivity(OrderRefundActivity.class, next()).setup().get();
        click(a, R.id.refund_submit);
        assertEquals("请选择退票人", toast());
        click(a, R.id.refund_reason);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        confirm();
        // Selecting row 1 picks the second passenger, whose child id ends in 02 and whose ticket
        // price is 553.0.
        shadowOf((ListView) a.findViewById(R.id.refund_children)).performItemClick(1);
        click(a, R.id.refund_submit);
        confirm();
        until(a::isFinishing);
        assertEquals("退票申请已提交", toast());
        Map<String, Object> sent = server.find("refunds", "orderId", "T2403020002").get(0);
        assertEquals("T240302000202 买错车票 2 553.0 1", sent.get("orderChildId") + " " + sent.get("refundReason") + " "
                + sent.get("refundReasonType") + " " + sent.get("ticketPrice") + " " + sent.get("serviceType"));
        // A hotel refund needs no passenger choice: one submit plus confirm creates the row for
        // child H240315000101.
        click(open(OrderRefundActivity.class, "H2403150001", ServiceTypeEnum.HOTEL), R.id.refund_submit);
        confirm();
        until(() -> !server.find("refunds", "orderChildId", "H240315000101").isEmpty());
        OrderRefundActivity f = open(OrderRefundActivity.class, "F2403100001", ServiceTypeEnum.FLIGHT);
        until(() -> text(f, R.id.refund_rules).startsWith("Y舱 退票：起飞前2小时以上"));
        // The test only requires that opening the reason picker on the flight screen does not
        // throw once the service type is switched to TRAIN_12306.
        model.setServiceType(ServiceTypeEnum.TRAIN_12306);
        click(f, R.id.refund_reason);
    }

    private void pay(Activity a, int type, BooleanSupplier done) throws Exception {
        // Clearing toasts first means a toast from an earlier attempt cannot satisfy done.
        ShadowToast.reset();
        click(a, type);
        click(a, R.id.pay_submit);
        until(done);
    }

    @Test
    public void payWithTheChosenCouponDispatchedByType() throws Exception {
        WXPayEntryActivity a = open(WXPayEntryActivity.class, "F2403110002", ServiceTypeEnum.FLIGHT);
        click(a, R.id.pay_submit);
        assertEquals("请选择支付方式", toast());
        // Waiting until the pay_unionwx option is shown means the payment options have loaded.
        until(() -> a.findViewById(R.id.pay_unionwx).isShown());
        click(a, R.id.pay_coupon);
        Intent coupons = next();
        // The coupon picker gets service type 2 and the order total 980.0.
        assertEquals("2 980.0", coupons.getIntExtra("service_type", 0) + " " + coupons.getFloatExtra("order_total_amount", 0));
        model.setSelectedCoupon(json(server.find("coupons", "id", "803").get(0), Coupon.class));
        a.refresh();
        // After the chosen coupon 803 is applied, 980.00 drops to 950.00, a reduction of 30.
        assertEquals("¥950.00", text(a, R.id.pay_amount));
        pay(a, R.id.pay_wxpay, () -> "您没有安装微信".equals(toast()));
        // The payment row is recorded with the coupon and discounted amount even though the wxpay
        // attempt ends in a toast.
        assertEquals(950.0, server.find("payments", "couponId", "803").get(0).get("amount"));
        pay(a, R.id.pay_alipay, () -> "支付已取消".equals(toast()));
        pay(a, R.id.pay_unionpay, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // peek leaves the intent queued, so nextScreen can read it next.
        pay(a, R.id.pay_weifutong, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("WebPayActivity", nextScreen());
        // Until answerPaid, the alipay attempt ends as cancelled. After it, the same choice
        // finishes the screen and opens the success screen.
        PayTask.answerPaid();
        pay(a, R.id.pay_alipay, a::isFinishing);
        assertEquals("OrderPaySuccessActivity", nextScreen());
    }

    @Test
    public void wechatSignIsSortedParamsThenKeyUpperCase() {
        String sign = new WXPayEntryPresenter(Robolectric.buildActivity(WXPayEntryActivity.class).get()).buildSign(
                json(Map.of("key", "k3"), PayDetail.class), Arrays.asList(new BasicNameValuePair("appid", "wx1"),
                        new BasicNameValuePair("noncestr", "n2")));
        // Expected input is "appid=wx1&noncestr=n2&key=k3", that is, the pairs joined as
        // name=value with "&", then the key appended, and the digest upper-cased.
        assertEquals(Digests.digest("appid=wx1&noncestr=n2&key=k3".getBytes()).toUpperCase(), sign);
    }

    @Test
    public void paidGoesToTheOrderTabOrHome() {
        model.setServiceType(ServiceTypeEnum.FLIGHT);
        // MainActivity stays alive here while the static tab id is moved to profile. The orders
        // button must set the order tab statics and start no new screen, so next() is null.
        ActivityController<MainActivity> main = ordersTab();
        MainActivity.selectedTabId = R.id.main_bottom_navigation_profile;
        click(Robolectric.buildActivity(OrderPaySuccessActivity.class).setup().get(), R.id.pay_success_orders);
        assertEquals("1 true null", MainTabHolder.selectedTab + " "
                + (MainActivity.selectedTabId == R.id.main_bottom_navigation_approval) + " " + next());
        // Once MainActivity is destroyed, the home button resets the tab id to home and starts
        // MainActivity.
        main.pause().stop().destroy();
        click(Robolectric.buildActivity(OrderPaySuccessActivity.class).setup().get(), R.id.pay_success_home);
        assertEquals("true MainActivity", (MainActivity.selectedTabId == R.id.main_bottom_navigation_home) + " " + nextScreen());
    }

    /**
     * Opens the custom-scheme order link with the given query, waits for the scheme screen to
     * finish and returns the simple name of the screen it started.
     */
    private String follow(String query) throws Exception {
        SchemeActivity a = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gaotieshikebiao://order?" + query))).setup().get();
        until(a::isFinishing);
        return nextScreen();
    }

    @Test
    public void deepLinkOpensTheUsersOrderElseTheSplash() throws Exception {
        // Java evaluates the operands left to right, so the service type is read after the order
        // link set it to FLIGHT. message_type=1 falls back to the splash screen.
        assertEquals("OrderDetailActivity FLIGHT SplashActivity",
                follow("message_type=2&order_id=F2403100001") + " " + model.getServiceType() + " " + follow("message_type=1"));
        model.setUser(json(Map.of("userId", "502"), LyUser.class));
        // The same order link under user "502" also falls back to the splash screen.
        assertEquals("SplashActivity", follow("message_type=2&order_id=F2403100001"));
    }
}
