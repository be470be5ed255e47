package com.melverex.app.category.other.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.pojo.HotelCity;
import com.melverex.app.pojo.ImageItem;
import com.melverex.app.pojo.Station;
import com.melverex.app.pojo.enumeration.CacheKeyEnum;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import core.shared.app.data.StationStore;
import core.shared.app.model.AppModel;
import core.shared.app.util.CacheUtils;
import core.shared.app.util.DateUtils;
import core.shared.app.util.JsonUtils;

import static com.melverex.app.pojo.enumeration.StationTypeEnum.ALL_LIST;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertOpenedHome(SplashActivity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchImportsStationsThenOpensHomeAfterMinimumDisplay() {
        CacheUtils.put(CacheKeyEnum.HOTEL_CITY, JsonUtils.getInstance().getMapper().convertValue(Map.of("stationName", "杭州"), HotelCity.class));
        SplashActivity splash = launch();
        for (StationStore store : new StationStore[]{model.getTrainStationCache(), model.getAirportCache(), model.getHotelCityCache()}) {
            assertTrue(store.getCount(ALL_LIST) > 0);
        }
        for (CacheKeyEnum key : new CacheKeyEnum[]{CacheKeyEnum.TRAIN_STATION_VERSION, CacheKeyEnum.AIRPORT_VERSION, CacheKeyEnum.HOTEL_CITY_VERSION}) {
            assertEquals(1, (int) CacheUtils.get(key, Integer.class, 0));
        }
        assertEquals(1, DateUtils.daysBetween(Calendar.getInstance(), model.getSelectedDate()));
        assertEquals("杭州", model.getCity().getStationName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpenedHome(splash);
    }

    @Test
    public void advertTapDuringCountdownOpensHomeAtOnce() {
        model.setAdvertisement(JsonUtils.getInstance().getMapper().convertValue(Map.of("title", "春运特惠"), ImageItem.class));
        SplashActivity splash = launch();
        // The countdown ticks in real time: 3, 2 or 1 seconds are left by now.
        assertTrue(((TextView) splash.findViewById(R.id.splash_countdown)).getText().toString().matches("跳过 [123]"));
        splash.findViewById(R.id.splash_ad).performClick();
        assertOpenedHome(splash);
    }

    @Test
    public void versionKeyStopsASecondImportUntilAnImportFailed() {
        launch();
        StationStore stations = model.getTrainStationCache();
        List<Station> all = stations.getStations(ALL_LIST);
        stations.saveStations(all.subList(0, 1));
        launch();
        assertEquals(1, stations.getCount(ALL_LIST));
        CacheUtils.put(CacheKeyEnum.TRAIN_STATION_VERSION, 0); // what a failed import leaves
        launch();
        assertEquals(all.size(), stations.getCount(ALL_LIST));
    }
}
