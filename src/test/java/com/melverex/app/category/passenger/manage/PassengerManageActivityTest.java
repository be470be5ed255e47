/*
 * Tests the passenger list in two modes. With no railway account it is the app user's list, cached
 * in the model. With a railway account it is the railway list. Both modes cover adding a passenger
 * through the add screen and editing one through the edit screen. list picks the service type from
 * the account, builds the manage screen and waits for rows. open reaches the add screen through
 * the add button or the edit screen through a long-press. The checks read the rows the stub server
 * stores.
 */
package com.melverex.app.category.passenger.manage;

import static core.shared.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.passenger.add.PassengerAddActivity;
import com.melverex.app.category.passenger.edit.PassengerEditActivity;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import core.shared.app.base.BaseActivity;
import core.shared.app.model.AppModel;
import stubserver.*;

@RunWith(RobolectricTestRunner.class)
public class PassengerManageActivityTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
    private StubServer server;
    /**
     * Kept so tests can drive the manage screen's lifecycle, which reloads the list.
     */
    private ActivityController<PassengerManageActivity> manage;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        RailwayEndpoints.account = null;
    }

    private ListView list(String account) throws Exception {
        server = StubServer.ensureStarted();
        model.setUser(json(Map.of("userId", "501"), LyUser.class));
        model.setServiceType(account == null ? ServiceTypeEnum.TRAIN_LEYOU : ServiceTypeEnum.TRAIN_12306);
        RailwayEndpoints.account = account;
        manage = Robolectric.buildActivity(PassengerManageActivity.class).setup();
        ListView list = manage.get().findViewById(R.id.passenger_list);
        // Waits only for the first rows, so a cached list can satisfy it before the server
        // answers.
        until(() -> list.getCount() > 0);
        return list;
    }

    private BaseActivity open(ListView list, int position) throws Exception {
        if (position < 0) manage.get().findViewById(R.id.passenger_add).performClick();
        else list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        // A negative position means the add button; anything else long-presses that row.
        Class<? extends BaseActivity> type = position < 0 ? PassengerAddActivity.class : PassengerEditActivity.class;
        BaseActivity screen = Robolectric.buildActivity(type, shadowOf(manage.get()).getNextStartedActivity()).setup().get();
        until(() -> !screen.isLoading());
        return screen;
    }

    private static String save(Activity screen, String name, int certType, String number) {
        type(screen, R.id.passenger_name, name);
        ((Spinner) screen.findViewById(R.id.passenger_cert_type)).setSelection(certType);
        type(screen, R.id.passenger_cert_no, number);
        screen.findViewById(R.id.passenger_save).performClick();
        return toast();
    }

    /**
     * Like save, but waits until the screen finishes, so the change has reached the server.
     */
    private static void saved(Activity screen, String name, int certType, String number) throws Exception {
        save(screen, name, certType, number);
        until(screen::isFinishing);
    }

    @Test
    public void userServicePassengersCachedUnlessForcedAddedAndEditedWithChecksInOrder() throws Exception {
        model.setUserPassengers(List.of(json(Map.of("passengerName", "周敏", "passengerIdNo", "E7654321"), Passenger.class)));
        ListView list = list(null);
        // The first row comes from the cached model list, written as name, two spaces, number.
        assertEquals("周敏  E7654321", list.getItemAtPosition(0));
        // Going through stop and restart reloads the list from the server, replacing the cached
        // row.
        manage.pause().stop().restart().start().resume();
        until(() -> list.getItemAtPosition(0).equals("张伟  110101199003071233"));
        saved(open(list, -1), "周杰", 0, "440304199208152519");
        assertEquals("501", server.find("passengers", "passengerName", "周杰").get(0).get("userId"));
        Activity screen = open(list, 0);
        // Toasts in order: a one-character name, an ID whose last check digit is wrong (1234
        // instead of 1233), a bad number for certificate type 1, and unchanged values. The last
        // one toasts "no change" and finishes the screen, read last because the operands run left
        // to right.
        assertEquals("请输入正确的姓名 请输入正确的身份证号 请输入正确的证件号码 未做改动 true", save(screen, "王", 0, "x") + " "
                + save(screen, "张伟", 0, "110101199003071234") + " " + save(screen, "张伟", 1, "E1#") + " "
                + save(screen, "张伟", 0, "110101199003071233") + " " + screen.isFinishing());
        saved(open(list, 1), "李娜娜", 1, "E12345678");
        assertEquals("李娜娜", server.find("passengers", "code", "602").get(0).get("passengerName"));
    }

    @Test
    public void railwayPassengersAreListedAddedAndEditedWithSexFromTheIdCards17thDigit() throws Exception {
        ListView list = list("zhangwei12306");
        assertEquals("刘洋  320106198805123310", list.getItemAtPosition(0));
        saved(open(list, -1), "王小明", 0, "110105200001010024");
        assertEquals("zhangwei12306", server.find("railway_passengers", "passengerName", "王小明").get(0).get("account"));
        saved(open(list, 0), "刘洋", 0, "110108199506070026");
        // Sex comes from the ID's 17th digit: in 110108199506070026 it is 2, an even digit, giving
        // "F".
        assertEquals("F", server.find("railway_passengers", "passengerIdNo", "110108199506070026").get(0).get("sexCode"));
        // Restarting reloads the list, so the edited number shows in row 0.
        manage.stop().restart();
        until(() -> list.getItemAtPosition(0).equals("刘洋  110108199506070026"));
        saved(open(list, 0), "刘洋", 1, "E12345678");
        // The edited row keeps "F" when it is switched to certificate type 1 with a non-ID number.
        assertEquals("F", server.find("railway_passengers", "passengerIdNo", "E12345678").get(0).get("sexCode"));
    }
}
