/*
 * Drives the main screen into the station picker and the calendar under Robolectric, then checks
 * the letter index, search filtering, the saved record, the swap and the dates stored in the app
 * model. home(), start() and inDays() are public so WeexDateActivityTest can import them
 * statically. Each screen is reached by a click on another screen that starts an intent, and
 * start() builds the activity from that intent; values pass between screens through the AppModel
 * held by the application.
 */
package com.melverex.app.category.train.station;

import static core.shared.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.other.calendar.CalendarActivity;
import com.melverex.app.pojo.Station;
import com.melverex.app.pojo.enumeration.StationTypeEnum;
import com.norvevex.gaotieshikebiao.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

import core.shared.app.model.AppModel;
import core.shared.app.util.DateUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {

    @After
    public void tearDown() {
        // ARouter is a process-wide singleton, while Robolectric builds a new application for each
        // test, so the router is torn down after every test.
        ARouter.getInstance().destroy();
    }

    public static AppModel model() {
        return ((App) RuntimeEnvironment.getApplication()).appModel;
    }

    public static ActivityController<MainActivity> home() {
        // The selected day is set to now before the main screen is built, which is the same base
        // day that inDays() counts from.
        model().setSelectedCalendar(Calendar.getInstance());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    public static <T extends Activity> ActivityController<T> start(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        // getNextStartedActivity hands out each started intent only once, so the click must start
        // an activity and each call takes the next intent.
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static int filter(StationActivity a, String query) {
        type(a, R.id.station_search, query);
        // The count is read straight after setText, with no looper idling in between.
        return a.list.getCount();
    }

    @Test
    public void picksBothEndsByPrefixAndLetterIndexAndSwapsThem() throws Exception {
        MainActivity home = home().get();
        StubServer.ensureStarted();
        StationActivity from = start(home, R.id.train_start, StationActivity.class).get();
        from.findViewById(R.id.station_refresh).performClick();
        until(() -> !from.isLoading());
        // The index puts B at position 0 and S at 2, has no A (-1), and maps position 2 back to
        // section 83, the char code of 'S'.
        assertEquals("0 2 -1 83", from.indexer.getPositionForSection('B') + " " + from.indexer.getPositionForSection('S')
                + " " + from.indexer.getPositionForSection('A') + " " + from.indexer.getSectionForPosition(2));
        // "hai" finds nothing although "shanghai" finds one, so a query matches only from the
        // start of a word; the empty query shows all 3, and the empty view checked next follows
        // the last zero count.
        assertEquals("2 1 3 0", filter(from, "北京") + " " + filter(from, "shanghai") + " " + filter(from, "") + " " + filter(from, "hai"));
        assertTrue(from.findViewById(R.id.station_empty).isShown());
        assertEquals(1, filter(from, "bjn"));
        shadowOf(from.list).performItemClick(0);
        StationActivity to = start(home, R.id.train_end, StationActivity.class).get();
        Station record = model().getStationStore().getStations(StationTypeEnum.RECORD).get(0);
        assertEquals("选择到达站 北京南", to.getTitle() + " " + record.getStationName());
        shadowOf(to.list).performItemClick(2);
        home.findViewById(R.id.train_swap).performClick();
        // The end picker chose position 2, and the swap moves that station to the start field.
        assertEquals("上海虹桥 北京南", text(home, R.id.train_start, R.id.train_end));
    }

    public static String inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return DateUtils.format(day);
    }

    private static CharSequence pick(Activity home, int button, int... positions) {
        CalendarActivity a = start(home, button, CalendarActivity.class).get();
        for (int position : positions) shadowOf((ListView) a.findViewById(R.id.calendar_list)).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
        return a.getTitle();
    }

    @Test
    public void calendarPicksDepartureReturnAndHotelDates() {
        ActivityController<MainActivity> home = home();
        assertEquals("选择乘车日期", pick(home.get(), R.id.train_date, 3));
        home.pause().resume();
        assertEquals(inDays(3).replace('-', '/'), text(home.get(), R.id.train_date));
        assertEquals("选择返程日期", pick(home.get(), R.id.flight_return, 2));
        // The return list is expected to count from the departure day: 3 days out plus position 2
        // gives day 5.
        assertEquals(inDays(5), model().getEndDate());
        assertEquals("选择出发日期", pick(home.get(), R.id.flight_date, 1));
        assertEquals("选择离店日期", pick(home.get(), R.id.hotel_dates, 4, 1, 6));
        assertEquals(inDays(1) + inDays(1) + inDays(6), model().getTrainDate() + model().getStartDate() + model().getEndDate());
    }
}
