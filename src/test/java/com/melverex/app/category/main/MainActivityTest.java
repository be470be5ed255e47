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

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static <T> T named(String name, Class<T> type) {
        return JsonUtils.getInstance().getMapper().convertValue(Map.of("stationName", name), type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Builds home and lets its delayed start set up the buttons, then searches trains. */
    private static Activity searchTrains() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.train_search).performClick();
        return home;
    }

    @Test
    public void homeShowsChoicesAndTravelDate() {
        CacheUtils.put(CacheKeyEnum.START_STATION, named("北京南", TrainStation.class));
        CacheUtils.put(CacheKeyEnum.START_AIRPORT, named("首都国际机场", Airport.class));
        CacheUtils.put(CacheKeyEnum.END_AIRPORT, named("虹桥国际机场", Airport.class));
        model.setHotelCity(named("上海", HotelCity.class));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        model.setSelectedCalendar(day);
        Activity home = searchTrains();
        assertEquals("北京南", text(home, R.id.train_start));
        assertEquals("未选择", text(home, R.id.train_end));
        assertEquals("首都国际机场", text(home, R.id.flight_start));
        assertEquals("虹桥国际机场", text(home, R.id.flight_end));
        assertEquals("上海", text(home, R.id.hotel_city));
        assertEquals(DateUtils.format(day, "yyyy/MM/dd"), text(home, R.id.train_date));
        assertEquals(DateUtils.getWeekText(day.get(Calendar.DAY_OF_WEEK)), text(home, R.id.train_week));
        assertEquals("明天", text(home, R.id.train_desc));
        assertEquals("请选择到达城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingChosenShowsUnselectedAndAsksForDeparture() {
        model.setSelectedCalendar(Calendar.getInstance());
        Activity home = searchTrains();
        for (int id : new int[]{R.id.train_start, R.id.train_end, R.id.flight_start, R.id.flight_end, R.id.hotel_city}) {
            assertEquals("未选择", text(home, id));
        }
        assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast());
    }
}
