package com.melverex.app.category.flight.fill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melverex.app.pojo.Cabin;
import com.melverex.app.pojo.Flight;
import com.melverex.app.pojo.Insurance;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FillFlightOrderActivityTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
    private final ObjectMapper m = JsonUtils.get().getMapper();
    private final LinkedHashMap<String, Passenger> passengers = new LinkedHashMap<>();

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private void form(float childPrice, String... types) throws Exception {
        model.setFlight(m.readValue("{\"flightNo\":\"CA1501\",\"depCode\":\"PEK\",\"arrCode\":\"SHA\",\"depDate\":\""
                + LocalDate.now().plusDays(3) + "\"}", Flight.class));
        cabin(childPrice);
        model.setUser(m.readValue("{\"userId\":\"u1\"}", LyUser.class));
        model.setInsurances(Arrays.asList(m.readValue("[{\"id\":1,\"price\":30},{\"id\":2,\"price\":20},{\"id\":-1}]", Insurance[].class)));
        // a separate object with id 2: the form matches insurances by id
        model.setSelectedInsurance(m.readValue("{\"id\":2,\"name\":\"航班延误险\"}", Insurance.class));
        for (String type : types) passengers.put(type, m.readValue("{\"passengerName\":\"张三\",\"passengerType\":\"" + type + "\"}", Passenger.class));
        model.setPassengerMap(passengers);
    }

    private void cabin(float childPrice) throws Exception {
        model.setCabin(m.readValue("{\"seatClass\":\"Y\",\"policyId\":\"P1501Y\",\"parPrice\":1130,\"childPrice\":" + childPrice + "}", Cabin.class));
    }

    private static void submit(FillFlightOrderActivity a, int field, String value, String toast) {
        if (field != 0) ((EditText) a.findViewById(field)).setText(value);
        a.findViewById(R.id.fill_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsOrderGoesToPaymentThenQueriesThePendingOrder() throws Exception {
        List<Map<String, Object>> orders = StubServer.ensureStarted().table("orders");
        form(570, "1");
        FillFlightOrderActivity a = Robolectric.buildActivity(FillFlightOrderActivity.class).setup().get();
        a.findViewById(R.id.fill_add_passenger).performClick();
        assertEquals("com.melverex.app.category.passenger.manage.PassengerManageActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ((EditText) a.findViewById(R.id.fill_contact_name)).setText("李四");
        ((EditText) a.findViewById(R.id.fill_contact_phone)).setText("13800138000");
        for (int round = 0; round < 2; round++) {
            model.setOrder(null);
            a.findViewById(R.id.fill_submit).performClick();
            TestSupport.idleMainUntil(() -> model.getOrder() != null, 5000);
            assertEquals("com.norvevex.gaotieshikebiao.wxapi.WXPayEntryActivity",
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // one order only: the second submit queries the pending one; fare 1130 + insurance id 2 (20)
            assertEquals(1150f, model.getOrder().getOrderTotalAmount(), 0);
            assertEquals("u1", orders.get(orders.size() - 1).get("userId"));
            assertEquals(model.getOrder().getOrderId(), orders.get(orders.size() - 1).get("orderId"));
        }
    }

    @Test
    public void submitChecksPassengersAndFieldsInTheCodedOrder() throws Exception {
        form(0);
        ActivityController<FillFlightOrderActivity> c = Robolectric.buildActivity(FillFlightOrderActivity.class).setup();
        FillFlightOrderActivity a = c.get();
        submit(a, 0, null, "请添加旅客");
        form(0, "2", "100");
        c.pause().resume();
        int[] fields = {0, R.id.fill_contact_name, R.id.fill_contact_phone, R.id.fill_contact_name, R.id.fill_contact_phone,
                R.id.fill_receiver_name, R.id.fill_mail_address, R.id.fill_receiver_phone, R.id.fill_receiver_name, R.id.fill_receiver_phone};
        String[] values = {null, "X1", "123", "李四", "13800138000", "Z9", "上海市", "1", "王五", "13912345678"};
        String[] toasts = {"请输入联系人姓名", "请输入联系电话", "请输入正确的姓名", "请输入正确的联系电话", "请填写收件人姓名",
                "请填写收件地址", "请填写收件人联系电话", "输入的收件人姓名有误", "收件人联系号码有误", "该舱位不支持儿童或婴儿购买"};
        for (int i = 0; i < fields.length; i++) {
            if (i == 4) a.findViewById(R.id.fill_mail).performClick();
            submit(a, fields[i], values[i], toasts[i]);
        }
        cabin(570);
        submit(a, 0, null, "没有成人旅客");
        form(570, "1", "2", "100");
        c.pause().resume();
        submit(a, 0, null, "只能选择一个儿童或者婴儿旅客");
    }
}
