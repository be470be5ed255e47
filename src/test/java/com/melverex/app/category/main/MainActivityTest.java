package com.melverex.app.category.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.Airport;
import com.melverex.app.pojo.HotelCity;
import com.melverex.app.pojo.TrainStation;
import com.melverex.app.pojo.enumeration.CacheKeyEnum;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import core.shared.app.model.AppModel;
import core.shared.app.util.CacheUtils;
import core.shared.app.util.DateUtils;
import core.shared.app.util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
    private Activity home;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static <T> T named(String name, Class<T> type) {
        return JsonUtils.getInstance().getMapper().convertValue(Map.of("stationName", name), type);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Opens home on the travel date, lets its delayed start wire the buttons, then searches trains. */
    private void searchTrains(Calendar date) {
        model.setSelectedCalendar(date);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.train_search).performClick();
    }

    @Test
    public void homeShowsChoicesAndTravelDate() {
        CacheUtils.put(CacheKeyEnum.START_STATION, named("北京南", TrainStation.class));
        CacheUtils.put(CacheKeyEnum.START_AIRPORT, named("首都国际机场", Airport.class));
        CacheUtils.put(CacheKeyEnum.END_AIRPORT, named("虹桥国际机场", Airport.class));
        model.setHotelCity(named("上海", HotelCity.class));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        searchTrains(day);
        assertEquals("北京南|未选择|首都国际机场|虹桥国际机场|上海", text(R.id.train_start) + "|" + text(R.id.train_end) + "|"
                + text(R.id.flight_start) + "|" + text(R.id.flight_end) + "|" + text(R.id.hotel_city));
        assertEquals(DateUtils.format(day, "yyyy/MM/dd") + DateUtils.getWeekText(day.get(Calendar.DAY_OF_WEEK)) + "明天",
                text(R.id.train_date) + text(R.id.train_week) + text(R.id.train_desc));
        assertEquals("请选择到达城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingChosenShowsUnselectedAndAsksForDeparture() {
        searchTrains(Calendar.getInstance());
        for (int id : new int[]{R.id.train_start, R.id.train_end, R.id.flight_start, R.id.flight_end, R.id.hotel_city}) {
            assertEquals("未选择", text(id));
        }
        assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast());
    }
}
