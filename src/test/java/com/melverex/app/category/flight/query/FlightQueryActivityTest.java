package com.melverex.app.category.flight.query;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.flight.detail.FlightDetailActivity;
import com.melverex.app.pojo.Airport;
import com.melverex.app.pojo.PlaneRule;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FlightQueryActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void searchesByCityAndDayMovesDayAndAsksOnePricePerCabin() throws Exception {
        StubServer.ensureStarted();
        AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
        model.setFromAirport(JsonUtils.get().getMapper().convertValue(Map.of("stationName", "北京", "cityCode", "BJS"), Airport.class));
        model.setToAirport(JsonUtils.get().getMapper().convertValue(Map.of("stationName", "上海", "cityCode", "SHA"), Airport.class));
        Calendar day = Calendar.getInstance();
        do day.add(Calendar.DATE, 1); while (day.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY);
        model.setFlightDate(day);
        FlightQueryActivity a = Robolectric.buildActivity(FlightQueryActivity.class).setup().get();
        ListView list = a.findViewById(R.id.query_list);
        // MU5102 flies on weekdays only, CA1501 daily
        TestSupport.idleMainUntil(() -> list.getCount() == 2, 5000);
        a.findViewById(R.id.query_next).performClick();
        TestSupport.idleMainUntil(() -> list.getCount() == 1, 5000);
        assertEquals(Calendar.SATURDAY, model.getFlightDate().get(Calendar.DAY_OF_WEEK));
        shadowOf(list).performItemClick(0);
        TestSupport.idleMainUntil(() -> model.getPlaneRules() != null, 5000);
        // CA1501 has cabins Y and F: one rule item each, in that order, with the cabin's price
        StringBuilder rules = new StringBuilder();
        for (PlaneRule rule : model.getPlaneRules()) rules.append(rule.getClassCode()).append(rule.getPrice()).append(' ');
        assertEquals("Y1130.0 F4350.0 ", rules.toString());
        assertEquals("CA1501", model.getFlight().getFlightNo());
        assertEquals(FlightDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
