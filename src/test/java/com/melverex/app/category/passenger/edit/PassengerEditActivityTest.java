package com.melverex.app.category.passenger.edit;

import static core.shared.app.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.passenger.manage.PassengerManageActivity;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;
import stubserver.RailwayEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PassengerEditActivityTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
    private StubServer server;
    private PassengerEditActivity screen;

    @Before
    public void setUp() throws Exception {
        server = StubServer.ensureStarted();
        model.setUser(JsonUtils.get().getMapper().convertValue(Map.of("userId", "502"), LyUser.class));
        model.setServiceType(ServiceTypeEnum.TRAIN_LEYOU);
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        RailwayEndpoints.account = null;
    }

    /** Opens a passenger of the list for editing and waits for its record. */
    private void open(int position) throws Exception {
        Activity manage = Robolectric.buildActivity(PassengerManageActivity.class).setup().get();
        ListView list = manage.findViewById(R.id.passenger_list);
        idleMainUntil(() -> list.getCount() > 0, 5000);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        screen = Robolectric.buildActivity(PassengerEditActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        idleMainUntil(() -> !screen.isLoading(), 5000);
    }

    private String save(String name, int type, String number) {
        ((EditText) screen.findViewById(R.id.passenger_edit_name)).setText(name);
        ((Spinner) screen.findViewById(R.id.passenger_edit_cert_type)).setSelection(type);
        ((EditText) screen.findViewById(R.id.passenger_edit_cert_no)).setText(number);
        screen.findViewById(R.id.passenger_edit_save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void editLoadsThePassengerAndSavesTheChange() throws Exception {
        open(0);
        assertEquals("王芳", ((EditText) screen.findViewById(R.id.passenger_edit_name)).getText().toString());
        save("王芳芳", 0, "310101198512120024");
        idleMainUntil(screen::isFinishing, 5000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王芳芳", server.find("passengers", "code", "603").get(0).get("passengerName"));
    }

    @Test
    public void saveChecksNameThenCertificateThenChange() throws Exception {
        open(0);
        assertEquals("请输入正确的姓名", save("王", 0, "x"));
        assertEquals("请输入正确的身份证号", save("王芳", 0, "310101198512120025"));
        assertEquals("请输入正确的证件号码", save("王芳", 1, "E1#"));
        String name = server.find("passengers", "code", "603").get(0).get("passengerName").toString();
        assertEquals("未做改动", save(name, 0, "310101198512120024"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sexIsTakenFromTheIdCards17thDigit() throws Exception {
        RailwayEndpoints.account = "zhangwei12306";
        model.setServiceType(ServiceTypeEnum.TRAIN_12306);
        open(1);
        save("赵敏", 0, "110108199506070026");
        idleMainUntil(screen::isFinishing, 5000);
        assertEquals("F", server.find("railway_passengers", "passengerIdNo", "110108199506070026").get(0).get("sexCode"));
    }
}
