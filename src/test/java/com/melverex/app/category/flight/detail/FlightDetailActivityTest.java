package com.melverex.app.category.flight.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melverex.app.category.flight.fill.FillFlightOrderActivity;
import com.melverex.app.pojo.Flight;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.PlaneRule;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FlightDetailActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void reserveAsksLoginThenChecksAdminAndPendingOrderAndOpensForm() throws Exception {
        StubServer.ensureStarted().table("orders").removeIf(o -> "2".equals(String.valueOf(o.get("orderType"))));
        AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
        ObjectMapper m = JsonUtils.get().getMapper();
        model.setFlight(m.readValue("{\"flightNo\":\"CA1501\",\"cabins\":[{\"seatClass\":\"Y\",\"cabinName\":\"经济舱\"}]}", Flight.class));
        model.setPlaneRules(Arrays.asList(m.readValue("[{\"classCode\":\"Y\",\"price\":1130}]", PlaneRule[].class)));
        FlightDetailActivity a = Robolectric.buildActivity(FlightDetailActivity.class).setup().get();
        ListView cabins = a.findViewById(R.id.detail_cabins);
        shadowOf(cabins).performItemClick(0);
        assertEquals("请登录后预定", ShadowToast.getTextOfLatestToast());
        assertEquals("com.melverex.app.category.user.lylogin.LyLoginActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        model.setUser(m.readValue("{\"userId\":\"u1\"}", LyUser.class));
        shadowOf(cabins).performItemClick(0);
        TestSupport.idleMainUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        assertEquals(FillFlightOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Y", model.getCabin().getSeatClass());
        assertEquals("航空意外险", model.getSelectedInsurance().getName());
    }
}
