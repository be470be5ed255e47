/*
 * Tests the login screen, the Weex train-list page and the unpaid-order screen under Robolectric,
 * each run against the stub server after seeding its tables and the app model. The Weex page is
 * observed through the stub WXSDKInstance, whose last global event event() polls, and it is driven
 * by calling methods on the "app" module directly. Outcomes are read from toasts, from the class
 * name of the next started activity and from the stub server's rows.
 */
package com.melverex.app.category.weex;

import static com.melverex.app.category.train.station.StationActivityTest.*;
import static core.shared.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melverex.app.category.order.no.complete.NoCompleteOrderActivity;
import com.melverex.app.category.user.login.LoginActivity;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.pojo12306.OrderDB;
import com.norvevex.gaotieshikebiao.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.*;

import core.shared.app.util.*;
import stubserver.*;

@RunWith(RobolectricTestRunner.class)
public class WeexDateActivityTest {
    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns the latest toast text, which is an older toast's text when this click shows
        // none.
        return toast();
    }

    private static String opened(Activity a) {
        // Consumes the next started intent; if no activity was started, getComponent() is called
        // on null.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void tap(View view, int x, int y) {
        // Sends only an ACTION_UP at view coordinates, with no ACTION_DOWN before it and zero down
        // and event times.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void loginChecksInputsInOrderAndAWrongCaptchaGetsANewOne() throws Exception {
        StubServer.ensureStarted();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView captcha = a.findViewById(R.id.login_captcha);
        until(() -> !a.isLoading() && captcha.getDrawable() != null);
        assertEquals("请输入12306登录账号", click(a, R.id.login_submit));
        type(a, R.id.login_account, "z.w@x.cn");
        assertEquals("请输入登录密码", click(a, R.id.login_submit));
        type(a, R.id.login_password, "secret66");
        assertEquals("请选择验证码", click(a, R.id.login_submit));
        tap(captcha, 40, 20);
        assertEquals("验证码校验失败", click(a, R.id.login_submit));
        // One tap at (40, 20) is a wrong answer; this wait ends once the answer list is emptied,
        // which the test takes as the sign that a new captcha is in place.
        until(() -> !a.isLoading() && a.getCaptchaAnswer().isEmpty());
        tap(captcha, 40, 80);
        tap(captcha, 150, 120);
        click(a, R.id.login_submit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(a::isFinishing);
        assertEquals("登录成功 z.w@x.cn z.w@x.cn", toast() + " " + RailwayEndpoints.account
                + " " + model().getAccount());
    }

    private static <T> T event(WeexDateActivity a, String name, String key) throws Exception {
        // Only the event name is matched, so an older event of that name that is still the last
        // one satisfies the wait at once; the value is cast unchecked to T.
        until(() -> name.equals(a.instance.lastEvent));
        return (T) a.instance.lastEventParams.get(key);
    }

    @Test
    public void trainPageMovesDateChoosesServiceBooksAndRefreshesOnLeaving() throws Exception {
        StubServer server = StubServer.ensureStarted();
        // getModule("app") below fails with NullPointerException when no class is registered under
        // that name in WXSDKEngine.
        AppInitializer.getInstance().initialize();
        model().setFromStation(json(Map.of("stationName", "北京南", "stationCode", "VNP"), TrainStation.class));
        model().setToStation(json(Map.of("stationName", "上海虹桥", "stationCode", "AOH"), TrainStation.class));
        ActivityController<WeexDateActivity> c = start(home().get(), R.id.train_search, WeexDateActivity.class);
        WeexDateActivity a = c.get();
        assertEquals("车次列表 http://weex.travel.example/js/trainList.weex.js", a.getTitle() + " " + a.instance.bundleUrl);
        // Next, next, previous leaves the date one day ahead, and both the query and the
        // refreshTrainData event are expected to carry that date.
        for (int id : new int[]{R.id.weex_next_day, R.id.weex_next_day, R.id.weex_previous_day}) a.findViewById(id).performClick();
        String query = a.datePresenter.buildTrainQueryJson();
        assertTrue(query.contains("\"date\":\"" + inDays(1)));
        assertEquals(query, event(a, "refreshTrainData", "trainQueryParam"));
        WeexAppModule page = (WeexAppModule) a.instance.getModule("app");
        page.selectService("TRAIN_LEYOU");
        // With no user set, choosing the Leyou service opens its login screen instead of loading
        // orders.
        assertTrue(opened(a).endsWith("LyLoginActivity"));
        model().setUser(json(Map.of("userId", "w1"), LyUser.class));
        server.table("orders").add(Map.of("orderId", "L88", "userId", "w1", "orderType", 1, "source", 2));
        page.selectService("TRAIN_LEYOU");
        List<LyOrder> orders = event(a, "leyouOrders", "orders");
        assertTrue(orders.stream().anyMatch(o -> o.getOrderId().equals("L88")) && !a.isLoading());
        RailwayEndpoints.account = "wx";
        server.table("railway_passengers").add(Map.of("account", "wx", "passengerName", "孙丽"));
        page.submitOrder();
        page.searchTrains(model().getTrainDate(), "VNP", "AOH", "ADULT");
        List<Map<String, Object>> trains = event(a, "trainList", "trains");
        // Exactly one train, G1, is listed, and no order exists yet.
        assertEquals("1 G1 null", trains.size() + " " + trains.get(0).get("trainCode") + " " + model().getOrderDb());
        page.selectTrain(trains.get(0));
        page.selectService("TRAIN_12306");
        until(() -> model().getOrderDb() != null);
        assertEquals("孙丽", model().getOrderDb().getTickets().get(0).getPassengerDTO().getPassengerName());
        // Choosing 12306 after a train is selected builds the order with the seeded passenger and
        // opens the unpaid-order screen.
        assertTrue(opened(a).endsWith("NoCompleteOrderActivity"));
        c.pause().stop().destroy();
        // Other events have fired since the first refreshTrainData, so this wait expects leaving
        // the page to send it again with the same query.
        assertEquals(query, event(a, "refreshTrainData", "trainQueryParam"));
    }

    @Test
    public void unpaidOrderIsSubmittedWithRulesAppliedAndCancelRetriesUpToMaxRetry() throws Exception {
        StubServer server = StubServer.ensureStarted();
        // Amounts are in hundredths: 30500 is expected to display as ¥305.00.
        Map<String, Object> order = new HashMap<>(Map.of("sequenceNo", "E902", "account", "nc", "ticketPriceAll", 30500,
                "trainCodePage", "D701", "startTrainDatePage", "2030-05-01 19:36", "arriveTimePage", "07:29",
                "fromStationNamePage", List.of("北京"), "toStationNamePage", List.of("上海")));
        order.put("tickets", List.of(Map.of("ticketTypeCode", "2", "seatTypeName", "二等卧", "coachNo", "05", "seatName", "08号",
                "ticketPrice", 30500, "passengerDTO", Map.of("passengerName", "张小雨", "passengerIdTypeCode", "B"))));
        server.table("railway_orders").add(order);
        RailwayEndpoints.account = "nc";
        model().setAccount("nc");
        model().setPassword("pw");
        model().setOrderDb(json(order, OrderDB.class));
        ActivityController<NoCompleteOrderActivity> screen = Robolectric.buildActivity(NoCompleteOrderActivity.class).setup();
        NoCompleteOrderActivity a = screen.get();
        until(() -> !a.isLoading());
        assertTrue(opened(a).endsWith("LyLoginActivity"));
        model().setUser(json(Map.of("userId", "nc-user"), LyUser.class));
        // The stop and restart cycle runs after the user is set, and the order text is then
        // expected on screen.
        screen.pause().stop().restart().start().resume();
        assertEquals("D701 北京 → 上海\n2030-05-01 19:36 开，07:29 到，总价 ¥305.00\n张小雨 二等卧 05车厢08号 ¥305.00",
                text(a, R.id.no_complete_order));
        server.table("orders").add(Map.of("orderId", "C1", "userId", "nc-user", "orderType", 1, "orderStatus", 2));
        click(a, R.id.no_complete_submit);
        until(() -> ((ListView) a.findViewById(R.id.no_complete_orders)).getCount() == 1 && !a.isLoading());
        // C1 was added first for this user, so the order created by the submit is expected at
        // index 1.
        Map<String, Object> created = server.find("orders", "userId", "nc-user").get(1);
        ObjectMapper mapper = JsonUtils.getInstance().getMapper();
        // orderExtension holds a JSON string, and its passengers entry is itself a JSON string,
        // hence the two readValue calls.
        Map<?, ?> params = mapper.readValue((String) created.get("orderExtension"), Map.class);
        Map<?, ?> traveler = (Map<?, ?>) mapper.readValue((String) params.get("passengers"), List.class).get(0);
        // Departure at 2030-05-01 19:36 with arrival at 07:29 is expected as 2030-05-02 07:29,
        // because the arrival clock time is earlier than the departure; tickets_number carries the
        // sequence number E902.
        assertEquals("2030-05-02 07:29 E902 2 1", params.get("arrive_time") + " " + params.get("tickets_number") + " "
                + traveler.get("certificates_type") + " " + traveler.get("passenger_type"));
        // E000 matches no seeded railway order, so each cancel attempt is expected to fail; the
        // loop waits for every retry count up to maxRetry and idles two seconds between them.
        a.presenter.sequenceNo = "E000";
        click(a, R.id.no_complete_cancel);
        for (int i = 1; i <= a.presenter.maxRetry; i++) {
            int retries = i;
            until(() -> a.presenter.retryCount == retries);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        until(() -> "取消订单失败".equals(toast()));
        a.presenter.sequenceNo = "E902";
        click(a, R.id.no_complete_cancel);
        until(a::isFinishing);
        // With the real sequence number restored, the cancel is expected to succeed and the
        // created order row to reach status 2.
        assertEquals("取消成功 2", toast() + " " + created.get("orderStatus"));
    }
}
