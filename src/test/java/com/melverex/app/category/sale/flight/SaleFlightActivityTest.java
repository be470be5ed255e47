package com.melverex.app.category.sale.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.flight.query.FlightQueryActivity;
import com.melverex.app.category.main.MainActivity;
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

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SaleFlightActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void homeFetchesSaleThenPageListsSearchesAndSavesRoute() throws Exception {
        StubServer.ensureStarted();
        AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
        model.setSelectedCalendar(Calendar.getInstance());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.flight_sale).performClick();
        TestSupport.idleMainUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
        assertEquals(SaleFlightActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        SaleFlightActivity a = Robolectric.buildActivity(SaleFlightActivity.class).setup().get();
        assertEquals("春季特价机票：国内热门航线低至4折", ((TextView) a.findViewById(R.id.sale_title)).getText().toString());
        ListView list = a.findViewById(R.id.sale_airports);
        TestSupport.idleMainUntil(() -> list.getCount() == 10, 5000);
        for (String search : new String[]{"gz", "BJ"}) {
            ((EditText) a.findViewById(R.id.sale_filter)).setText(search);
            TestSupport.idleMainUntil(() -> list.getCount() == 1 && list.getItemAtPosition(0).toString().endsWith(search.equals("gz") ? "CAN" : "PEK"), 5000);
            shadowOf(list).performItemClick(0);
        }
        a.findViewById(R.id.sale_search).performClick();
        assertEquals("广州 北京", model.getFromAirport().getStationName() + " " + model.getToAirport().getStationName());
        assertEquals(FlightQueryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
