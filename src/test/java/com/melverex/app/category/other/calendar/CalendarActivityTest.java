package com.melverex.app.category.other.calendar;

import static com.melverex.app.category.train.station.StationActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.norvevex.gaotieshikebiao.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

import core.shared.app.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    private final ActivityController<MainActivity> home = home();

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static String inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return DateUtils.format(day);
    }

    private CharSequence pick(int button, int... positions) {
        CalendarActivity a = start(home.get(), button, CalendarActivity.class).get();
        for (int position : positions) shadowOf(a.list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
        return a.getTitle();
    }

    @Test
    public void departureReturnAndHotelStayGoToTheirDates() {
        assertEquals("选择乘车日期", pick(R.id.train_date, 3));
        home.pause().resume();
        assertEquals(inDays(3).replace('-', '/'), text(home.get(), R.id.train_date));
        assertEquals("选择返程日期", pick(R.id.flight_return, 2));
        assertEquals(inDays(5), model().getEndDate());
        assertEquals("选择出发日期", pick(R.id.flight_date, 1));
        assertEquals("选择离店日期", pick(R.id.hotel_dates, 4, 1, 6));
        assertEquals(inDays(1) + inDays(1) + inDays(6), model().getTrainDate() + model().getStartDate() + model().getEndDate());
    }
}
