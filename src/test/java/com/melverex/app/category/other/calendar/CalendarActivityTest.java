package com.melverex.app.category.other.calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvevex.gaotieshikebiao.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import core.shared.app.model.AppModel;
import core.shared.app.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static String inDays(Calendar from, int days) {
        Calendar day = (Calendar) from.clone();
        day.add(Calendar.DATE, days);
        return DateUtils.format(day);
    }

    private CalendarActivity pick(int mark, int... positions) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class).putExtra("calendar_mark", mark);
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        for (int position : positions) shadowOf(a.list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    @Test
    public void departureReturnAndHotelStayGoToTheirDates() {
        Calendar today = Calendar.getInstance();
        model.setSelectedCalendar(today);
        assertTrue(pick(1, 3).isFinishing());
        assertEquals(inDays(today, 3), model.getTrainDate());
        pick(2, 2);
        assertEquals(inDays(today, 5), model.getEndDate());
        model.setHotelCalendarMode(true);
        assertTrue(pick(1, 4, 1, 6).isFinishing());
        assertEquals(inDays(today, 1) + inDays(today, 6), model.getStartDate() + model.getEndDate());
    }
}
