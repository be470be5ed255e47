package com.melverex.app.category.weex;

import static com.melverex.app.category.train.station.StationActivityTest.*;
import static org.junit.Assert.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.TrainStation;
import com.melverex.app.pojo.pojo12306.LogDevice;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import core.shared.app.model.AppModel;
import core.shared.app.util.*;

@RunWith(RobolectricTestRunner.class)
public class WeexDateActivityTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;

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
    public static ActivityController<WeexDateActivity> trainList(AppModel model) {
        model.setFromStation(pojo(TrainStation.class, "stationName", "北京南", "stationCode", "VNP"));
        model.setToStation(pojo(TrainStation.class, "stationName", "上海虹桥", "stationCode", "AOH"));
        return start(home().get(), R.id.train_search, WeexDateActivity.class);
    }

    @Test
    public void hostsTheTrainPageMovesTheDateAndRefreshesOnLeaving() {
        model.setLogDevice(pojo(LogDevice.class, "exp", "17000", "dfp", "fp-1"));
        ActivityController<WeexDateActivity> c = trainList(model);
        WeexDateActivity a = c.get();
        assertEquals("车次列表 http://weex.travel.example/js/trainList.weex.js", a.getTitle() + " " + a.instance.getBundleUrl());
        assertFalse(a.findViewById(R.id.weex_previous_day).isEnabled());
        for (int id : new int[]{R.id.weex_next_day, R.id.weex_next_day, R.id.weex_previous_day}) a.findViewById(id).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        String query = "{\"fromStationCode\":\"VNP\",\"toStationCode\":\"AOH\",\"fromStationName\":\"北京南\",\"toStationName\":\"上海虹桥\","
                + "\"date\":\"" + DateUtils.format(day) + "\",\"onlyHsr\":false,\"exp\":\"17000\",\"dfp\":\"fp-1\"}";
        assertEquals(query, a.instance.getLastGlobalEventParams().get("trainQueryParam"));
        a.instance.fireGlobalEventCallback("other", null);
        c.pause().stop().destroy();
        assertEquals("refreshTrainData", a.instance.getLastGlobalEvent());
        assertEquals(query, a.instance.getLastGlobalEventParams().get("trainQueryParam"));
    }
}
