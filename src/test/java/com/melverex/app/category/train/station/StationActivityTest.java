package com.melverex.app.category.train.station;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.norvevex.gaotieshikebiao.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

import core.shared.app.model.AppModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    public static AppModel model() {
        return ((App) RuntimeEnvironment.getApplication()).appModel;
    }

    public static ActivityController<MainActivity> home() {
        model().setSelectedCalendar(Calendar.getInstance());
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
    public void picksBothEndsFromHomeAndSwapExchangesThem() {
        model().getTrainStationCache().importData();
        MainActivity home = home().get();
        StationActivity from = start(home, R.id.train_start, StationActivity.class).get();
        filter(from, "bjn");
        shadowOf(from.list).performItemClick(0);
        StationActivity to = start(home, R.id.train_end, StationActivity.class).get();
        assertEquals("选择到达站 北京南", to.getTitle() + " " + ((Button) ((LinearLayout) to.findViewById(R.id.station_history)).getChildAt(0)).getText());
        shadowOf(to.list).performItemClick(6);
        assertTrue(to.isFinishing());
        home.findViewById(R.id.train_swap).performClick();
        assertEquals("上海虹桥 北京南", text(home, R.id.train_start, R.id.train_end));
        assertEquals("上海虹桥", model().getFromStation().getStationName());
    }

    @Test
    public void filterPrefixesEmptyCaseAndSectionIndex() throws Exception {
        StubServer.ensureStarted();
        StationActivity a = Robolectric.buildActivity(StationActivity.class).setup().get();
        a.findViewById(R.id.station_refresh).performClick();
        assertEquals("2 3 1 14 0", filter(a, "上海") + " " + filter(a, "sh") + " " + filter(a, "cdd") + " " + filter(a, "") + " " + filter(a, "SH"));
        assertTrue(a.findViewById(R.id.station_empty).isShown());
        assertEquals("2 7 -1 83", a.indexer.getPositionForSection('C') + " " + a.indexer.getPositionForSection('S')
                + " " + a.indexer.getPositionForSection('A') + " " + a.indexer.getSectionForPosition(8));
    }
}
