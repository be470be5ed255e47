package com.melverex.app.category.weex;

import static com.melverex.app.category.train.station.StationActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.pojo12306.LogDevice;
import com.norvevex.gaotieshikebiao.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import core.shared.app.TestSupport;
import core.shared.app.util.*;
import stubserver.*;

@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class WeexDateActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    public static <T> T pojo(Class<T> type, Object... pairs) {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return JsonUtils.getInstance().getMapper().convertValue(map, type);
    }

    /** The train list opened from home for 北京南 → 上海虹桥, today. */
    private static ActivityController<WeexDateActivity> trainList() {
        model().setFromStation(pojo(TrainStation.class, "stationName", "北京南", "stationCode", "VNP"));
        model().setToStation(pojo(TrainStation.class, "stationName", "上海虹桥", "stationCode", "AOH"));
        return start(home().get(), R.id.train_search, WeexDateActivity.class);
    }

    /** The page's script side: the module the app registered. */
    private static WeexAppModule page(WeexDateActivity a) throws Exception {
        StubServer.ensureStarted();
        AppInitializer.getInstance().initialize();
        return (WeexAppModule) a.instance.getModule("app");
    }

    private static <T> T event(WeexDateActivity a, String name, String key) throws Exception {
        TestSupport.idleMainUntil(() -> name.equals(a.instance.getLastGlobalEvent()), 5000);
        return (T) a.instance.getLastGlobalEventParams().get(key);
    }

    @Test
    public void hostsTheTrainPageMovesTheDateAndRefreshesOnLeaving() throws Exception {
        model().setLogDevice(pojo(LogDevice.class, "exp", "17", "dfp", "fp"));
        ActivityController<WeexDateActivity> c = trainList();
        WeexDateActivity a = c.get();
        assertEquals("车次列表 http://weex.travel.example/js/trainList.weex.js", a.getTitle() + " " + a.instance.getBundleUrl());
        assertFalse(a.findViewById(R.id.weex_previous_day).isEnabled());
        for (int id : new int[]{R.id.weex_next_day, R.id.weex_next_day, R.id.weex_previous_day}) a.findViewById(id).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        String query = "{\"fromStationCode\":\"VNP\",\"toStationCode\":\"AOH\",\"fromStationName\":\"北京南\",\"toStationName\":\"上海虹桥\","
                + "\"date\":\"" + DateUtils.format(day) + "\",\"onlyHsr\":false,\"exp\":\"17\",\"dfp\":\"fp\"}";
        assertEquals(query, event(a, "refreshTrainData", "trainQueryParam"));
        a.instance.fireGlobalEventCallback("other", null);
        c.pause().stop().destroy();
        assertEquals(query, event(a, "refreshTrainData", "trainQueryParam"));
    }

    @Test
    public void searchesTrainsThenBooksTheChosenOneOnTheRailwayAccount() throws Exception {
        RailwayEndpoints.account = "zhangwei12306";
        WeexDateActivity a = trainList().get();
        WeexAppModule page = page(a);
        page.submitOrder();
        page.searchTrains(model().getTrainDate(), "VNP", "AOH", "ADULT");
        List<Map<String, Object>> trains = event(a, "trainList", "trains");
        assertNull(model().getOrderDb());
        assertEquals("G1 G7", trains.get(0).get("trainCode") + " " + trains.get(1).get("trainCode"));
        page.selectTrain(trains.get(1));
        page.submitOrder();
        TestSupport.idleMainUntil(() -> model().getOrderDb() != null, 5000);
        assertEquals("G7 刘洋", model().getOrderDb().getTrainCodePage() + " " + model().getOrderDb().getTickets().get(0).getPassengerDTO().getPassengerName());
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("NoCompleteOrderActivity"));
    }

    @Test
    public void serviceNeedsAUserThenLoadsItsConfigAndTheAppsTrainOrders() throws Exception {
        WeexDateActivity a = trainList().get();
        page(a).selectService("TRAIN_LEYOU");
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("LyLoginActivity"));
        model().setUser(pojo(LyUser.class, "userId", "w1"));
        StubServer.ensureStarted().table("orders").add(Map.of("orderId", "L88", "userId", "w1", "orderType", 1, "source", 2));
        page(a).selectService("TRAIN_LEYOU");
        List<LyOrder> orders = event(a, "leyouOrders", "orders");
        assertTrue(orders.stream().anyMatch(o -> o.getOrderId().equals("L88")));
        assertFalse(a.isLoading());
    }
}
