package com.melverex.app.category.order.no.complete;

import static com.melverex.app.category.train.station.StationActivityTest.*;
import static com.melverex.app.category.weex.WeexDateActivityTest.pojo;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.pojo12306.OrderDB;
import com.norvevex.gaotieshikebiao.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

import core.shared.app.TestSupport;
import core.shared.app.util.JsonUtils;
import stubserver.*;

@RunWith(RobolectricTestRunner.class)
public class NoCompleteOrderActivityTest {
    private final ObjectMapper mapper = JsonUtils.getInstance().getMapper();
    private ActivityController<NoCompleteOrderActivity> screen;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /** An unpaid D701 order of a child with a passport (B), on the signed-in railway account "nc". */
    private NoCompleteOrderActivity open(String sequenceNo, String userId) throws Exception {
        Map<String, Object> order = new HashMap<>(Map.of("sequenceNo", sequenceNo, "account", "nc", "ticketPriceAll", 30500,
                "trainCodePage", "D701", "startTrainDatePage", "2030-05-01 19:36", "arriveTimePage", "07:29",
                "fromStationNamePage", List.of("北京"), "toStationNamePage", List.of("上海")));
        order.put("tickets", List.of(Map.of("ticketTypeCode", "2", "seatTypeName", "二等卧", "coachNo", "05", "seatName", "08号",
                "ticketPrice", 30500, "passengerDTO", Map.of("passengerName", "张小雨", "passengerIdTypeCode", "B"))));
        StubServer.ensureStarted().table("railway_orders").add(order);
        RailwayEndpoints.account = "nc";
        model().setAccount("nc");
        model().setPassword("nc-secret");
        model().setOrderDb(mapper.convertValue(order, OrderDB.class));
        model().setUser(userId == null ? null : pojo(LyUser.class, "userId", userId));
        NoCompleteOrderActivity a = (screen = Robolectric.buildActivity(NoCompleteOrderActivity.class).setup()).get();
        TestSupport.idleMainUntil(() -> !a.isLoading(), 5000);
        return a;
    }

    @Test
    public void asksForSignInThenShowsTheOrderAndSubmitsItWithArrivalRolledAndChildPassportMapped() throws Exception {
        NoCompleteOrderActivity a = open("E902", null);
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("LyLoginActivity"));
        model().setUser(pojo(LyUser.class, "userId", "nc-user"));
        screen.pause().stop().restart().start().resume();
        assertEquals("D701 北京 → 上海\n2030-05-01 19:36 开，07:29 到 张小雨 二等卧 05车厢08号 ¥305.00",
                text(a, R.id.no_complete_train, R.id.no_complete_tickets));
        a.findViewById(R.id.no_complete_submit).performClick();
        TestSupport.idleMainUntil(() -> a.orders.getCount() == 1 && !a.isLoading(), 5000);
        Map<String, Object> created = StubServer.ensureStarted().find("orders", "userId", "nc-user").get(0);
        assertEquals("最新订单：" + created.get("orderId"), text(a, R.id.no_complete_latest));
        Map<?, ?> params = mapper.readValue((String) created.get("orderExtension"), Map.class);
        Map<?, ?> traveler = (Map<?, ?>) mapper.readValue((String) params.get("passengers"), List.class).get(0);
        assertEquals("2030-05-02 07:29 305.0 E902 nc 2 1", params.get("arrive_time") + " " + params.get("order_total_amount") + " "
                + params.get("tickets_number") + " " + params.get("ticket_username") + " " + traveler.get("certificates_type")
                + " " + traveler.get("passenger_type"));
    }

    @Test
    public void cancelRetriesEveryTwoSecondsUpToMaxRetryThenFailsAndOnceDoneCloses() throws Exception {
        NoCompleteOrderActivity a = open("E903", "nc-user");
        a.presenter.sequenceNo = "E000";
        a.findViewById(R.id.no_complete_cancel).performClick();
        for (int i = 1; i <= a.presenter.maxRetry; i++) {
            int retries = i;
            TestSupport.idleMainUntil(() -> a.presenter.retryCount == retries, 5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        TestSupport.idleMainUntil(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        a.presenter.sequenceNo = "E903";
        a.findViewById(R.id.no_complete_cancel).performClick();
        TestSupport.idleMainUntil(a::isFinishing, 5000);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }
}
