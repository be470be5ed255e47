package com.melverex.app.category.train.station;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    public static ActivityController<MainActivity> home() {
        ((App) RuntimeEnvironment.getApplication()).appModel.setSelectedCalendar(Calendar.getInstance());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /** Taps a button and builds the screen it started. */
    public static <T extends Activity> ActivityController<T> start(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    public static String text(Activity a, int... ids) {
        String text = "";
        for (int id : ids) text += ((TextView) a.findViewById(id)).getText() + " ";
        return text.trim();
    }

    private static int filter(StationActivity a, String query) {
        ((EditText) a.findViewById(R.id.station_search)).setText(query);
        return a.list.getCount();
    }

    @Test
    public void picksDepartureAndArrivalFromHomeThenSwapExchangesThem() {
        app.appModel.getTrainStationCache().importData();
        ActivityController<MainActivity> home = home();
        StationActivity from = start(home.get(), R.id.train_start, StationActivity.class).get();
        assertEquals("选择出发站", from.getTitle());
        filter(from, "bjn");
        shadowOf(from.list).performItemClick(0);
        StationActivity to = start(home.get(), R.id.train_end, StationActivity.class).get();
        assertEquals("北京南", ((Button) ((LinearLayout) to.findViewById(R.id.station_history)).getChildAt(0)).getText());
        shadowOf(to.list).performItemClick(6);
        assertTrue(to.isFinishing());
        home.pause().resume();
        assertEquals("北京南 上海虹桥", text(home.get(), R.id.train_start, R.id.train_end));
        home.get().findViewById(R.id.train_swap).performClick();
        assertEquals("上海虹桥 北京南", text(home.get(), R.id.train_start, R.id.train_end));
        assertEquals("上海虹桥", app.appModel.getFromStation().getStationName());
    }

    @Test
    public void filterPrefixesEmptyCaseAndSectionIndex() throws Exception {
        StubServer.ensureStarted();
        StationActivity a = Robolectric.buildActivity(StationActivity.class).setup().get();
        a.findViewById(R.id.station_refresh).performClick();
        assertEquals("2 3 1 14", filter(a, "上海") + " " + filter(a, "sh") + " " + filter(a, "cdd") + " " + filter(a, ""));
        assertEquals(View.GONE, a.findViewById(R.id.station_empty).getVisibility());
        assertEquals(0, filter(a, "SH"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.station_empty).getVisibility());
        assertEquals("2 7 -1 83", a.indexer.getPositionForSection('C') + " " + a.indexer.getPositionForSection('S')
                + " " + a.indexer.getPositionForSection('A') + " " + a.indexer.getSectionForPosition(8));
    }
}
