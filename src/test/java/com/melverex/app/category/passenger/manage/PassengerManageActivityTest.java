package com.melverex.app.category.passenger.manage;

import static core.shared.app.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.passenger.add.PassengerAddActivity;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;
import stubserver.RailwayEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PassengerManageActivityTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.ensureStarted();
        model.setUser(JsonUtils.get().getMapper().convertValue(Map.of("userId", "501"), LyUser.class));
        model.setServiceType(ServiceTypeEnum.TRAIN_LEYOU);
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        RailwayEndpoints.account = null;
    }

    private static ListView list(ActivityController<PassengerManageActivity> screen) throws Exception {
        ListView list = screen.setup().get().findViewById(R.id.passenger_list);
        idleMainUntil(() -> list.getCount() > 0, 5000);
        return list;
    }

    @Test
    public void listsTheUsersOrTheRailwayAccountsPassengers() throws Exception {
        assertEquals("张伟  110101199003071233", list(Robolectric.buildActivity(PassengerManageActivity.class)).getItemAtPosition(0));
        RailwayEndpoints.account = "zhangwei12306";
        model.setServiceType(ServiceTypeEnum.TRAIN_12306);
        assertEquals("刘洋  320106198805123310", list(Robolectric.buildActivity(PassengerManageActivity.class)).getItemAtPosition(0));
    }

    @Test
    public void cachedListIsShownUntilAReloadIsForced() throws Exception {
        List<Passenger> cached = new ArrayList<>();
        cached.add(JsonUtils.get().getMapper().convertValue(Map.of("passengerName", "周敏", "passengerIdNo", "E7654321"), Passenger.class));
        model.setUserPassengers(cached);
        ActivityController<PassengerManageActivity> screen = Robolectric.buildActivity(PassengerManageActivity.class);
        ListView list = list(screen);
        assertEquals("周敏  E7654321", list.getItemAtPosition(0));
        screen.pause().stop().restart().start().resume();
        idleMainUntil(() -> list.getItemAtPosition(0).toString().startsWith("张伟"), 5000);
    }

    private void add(String name, String number) throws Exception {
        Activity manage = Robolectric.buildActivity(PassengerManageActivity.class).setup().get();
        manage.findViewById(R.id.passenger_add).performClick();
        Activity add = Robolectric.buildActivity(PassengerAddActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.passenger_add_name)).setText(name);
        ((EditText) add.findViewById(R.id.passenger_add_cert_no)).setText(number);
        add.findViewById(R.id.passenger_add_save).performClick();
        idleMainUntil(add::isFinishing, 5000);
    }

    @Test
    public void addSendsTheFormToTheUserOrTheRailwayService() throws Exception {
        add("周杰", "440304199208152519");
        assertEquals("501", server.find("passengers", "passengerName", "周杰").get(0).get("userId"));
        RailwayEndpoints.account = "zhangwei12306";
        model.setServiceType(ServiceTypeEnum.TRAIN_12306);
        add("王小明", "110105200001010024");
        assertEquals("zhangwei12306", server.find("railway_passengers", "passengerName", "王小明").get(0).get("account"));
    }
}
