package com.melverex.app.category.weex;

import static org.junit.Assert.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.TrainStation;
import com.melverex.app.pojo.enumeration.PageTypeEnum;
import com.melverex.app.pojo.pojo12306.LogDevice;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Map;

import android.content.Intent;
import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class WeexDateActivityTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    static <T> T pojo(Class<T> type, Object... pairs) {
        Map<Object, Object> map = new java.util.HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return JsonUtils.getInstance().getMapper().convertValue(map, type);
    }

    @Test
    public void hostsTheTrainPageMovesTheDateAndRefreshesOnLeaving() throws Exception {
        model.setFromStation(pojo(TrainStation.class, "stationName", "北京南", "stationCode", "VNP"));
        model.setToStation(pojo(TrainStation.class, "stationName", "上海虹桥", "stationCode", "AOH"));
        model.setLogDevice(pojo(LogDevice.class, "exp", "1700000000000", "dfp", "fp-1"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        model.setSelectedCalendar((Calendar) day.clone());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexDateActivity.class)
                .putExtra("weex_page_name", "车次列表").putExtra("weex_url", "http://weex.travel.example/js/trainList.weex.js")
                .putExtra("weex_page_type", PageTypeEnum.TRAIN.ordinal());
        ActivityController<WeexDateActivity> c = Robolectric.buildActivity(WeexDateActivity.class, intent).setup();
        WeexDateActivity a = c.get();
        assertEquals("http://weex.travel.example/js/trainList.weex.js", a.instance.getBundleUrl());
        a.findViewById(R.id.weex_next_day).performClick();
        a.findViewById(R.id.weex_next_day).performClick();
        a.findViewById(R.id.weex_previous_day).performClick();
        day.add(Calendar.DATE, 1);
        String query = "{\"fromStationCode\":\"VNP\",\"toStationCode\":\"AOH\",\"fromStationName\":\"北京南\",\"toStationName\":\"上海虹桥\","
                + "\"date\":\"" + core.shared.app.util.DateUtils.format(day) + "\",\"onlyHsr\":false,\"exp\":\"1700000000000\",\"dfp\":\"fp-1\"}";
        assertEquals(query, a.instance.getLastGlobalEventParams().get("trainQueryParam"));
        a.instance.fireGlobalEventCallback("other", null);
        c.pause().stop().destroy();
        assertEquals("refreshTrainData", a.instance.getLastGlobalEvent());
        assertEquals(query, a.instance.getLastGlobalEventParams().get("trainQueryParam"));
    }
}
