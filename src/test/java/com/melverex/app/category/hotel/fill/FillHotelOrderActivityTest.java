package com.melverex.app.category.hotel.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.hotel.HotelTests;
import com.melverex.app.category.hotel.detail.HotelDetailActivityTest;
import com.melverex.app.pojo.LyUser;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FillHotelOrderActivityTest {
    private final AppModel model = HotelTests.stay();
    private FillHotelOrderActivity form;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private FillHotelOrderActivity open(String userId) throws Exception {
        model.setUser(HotelTests.pojo(LyUser.class, "userId", userId));
        form = Robolectric.buildActivity(FillHotelOrderActivity.class, HotelDetailActivityTest.bookFirstRoom("h1002")).setup().get();
        return form;
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String submit() {
        form.findViewById(R.id.fill_hotel_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void submitCreatesOrderOpensPaymentAndResubmitReloadsIt() throws Exception {
        List<Map<String, Object>> orders = StubServer.ensureStarted().table("orders");
        Map<String, Object> user = new HashMap<>();
        user.put("userId", "u61");
        user.put("userName", "李雷");
        user.put("userPhone", "13900001111");
        StubServer.ensureStarted().table("users").add(user);
        open("u61");
        type(R.id.fill_hotel_room_num, "2");
        type(R.id.fill_hotel_guests, "韩梅梅，李雷");
        form.findViewById(R.id.fill_hotel_next).performClick();
        EditText mobile = form.findViewById(R.id.fill_hotel_contact_mobile);
        TestSupport.idleMainUntil(() -> mobile.length() > 0, 5000);
        int count = orders.size();
        for (int i = 0; i < 2; i++) {
            submit();
            TestSupport.idleMainUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000);
            assertEquals("com.norvevex.gaotieshikebiao.wxapi.WXPayEntryActivity",
                    shadowOf(form).getNextStartedActivity().getComponent().getClassName());
            assertEquals(count + 1, orders.size());
        }
        Map<String, Object> order = orders.get(count);
        assertEquals(model.getOrder().getOrderId(), order.get("orderId"));
        assertEquals(2080.0, order.get("orderTotalAmount"));
        assertEquals("李雷", ((EditText) form.findViewById(R.id.fill_hotel_contact_name)).getText().toString());
    }

    @Test
    public void checksGuestsThenContactInCodedOrder() throws Exception {
        open("u62");
        assertEquals("请填写入住人姓名", submit());
        type(R.id.fill_hotel_guests, "韩梅梅");
        assertEquals("请填写联系人姓名", submit());
        type(R.id.fill_hotel_contact_name, "h1");
        assertEquals("请填写正确的联系人姓名", submit());
        type(R.id.fill_hotel_contact_name, "韩梅梅");
        assertEquals("请填写完整联系电话", submit());
        type(R.id.fill_hotel_contact_mobile, "12345");
        assertEquals("请输入正确的电话号码", submit());
        type(R.id.fill_hotel_contact_mobile, "13800138000");
        ((CheckBox) form.findViewById(R.id.fill_hotel_mail)).setChecked(true);
        submit();
        assertFalse(form.isLoading());
    }
}
