package com.melverex.app.category.flight.airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.pojo.enumeration.StationTypeEnum;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AirportActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensPickerForEachEndThePickSetsItAndSwapExchanges() throws Exception {
        StubServer.ensureStarted();
        AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
        model.setSelectedCalendar(Calendar.getInstance());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MainActivity home = c.get();
        int[] ends = {R.id.flight_start, R.id.flight_end};
        String[] filters = {"xa", "sh"};
        for (int i = 0; i < 2; i++) {
            home.findViewById(ends[i]).performClick();
            assertEquals(AirportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            AirportActivity a = Robolectric.buildActivity(AirportActivity.class).setup().get();
            ListView list = a.findViewById(R.id.airport_list);
            // none imported yet: the backend's list, sorted by letter then pinyin
            TestSupport.idleMainUntil(() -> list.getCount() == 10, 5000);
            assertEquals("北京  PEK 西安  XIY", list.getItemAtPosition(0) + " " + list.getItemAtPosition(9));
            EditText filter = a.findViewById(R.id.airport_filter);
            filter.setText("q");
            assertEquals(View.VISIBLE, a.findViewById(R.id.airport_empty).getVisibility());
            filter.setText(filters[i]); // "sh": 上海 (shanghai) and 深圳 (shenzhen)
            assertEquals(i + 1, list.getCount());
            shadowOf(list).performItemClick(0);
        }
        c.pause().resume();
        assertEquals("西安 上海", text(home, R.id.flight_start) + " " + text(home, R.id.flight_end));
        assertEquals("上海", model.getAirportCache().getStations(StationTypeEnum.RECORD).get(0).getStationName());
        home.findViewById(R.id.flight_swap).performClick();
        assertEquals("上海 西安", text(home, R.id.flight_start) + " " + text(home, R.id.flight_end));
    }
}
