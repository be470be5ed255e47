package com.melverex.app.category.flight.fill;

import static com.norvevex.gaotieshikebiao.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FlightFlowTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static <T> T json(String json, Class<T> type) throws Exception {
        return JsonUtils.get().getMapper().readValue(json.replace('\'', '"'), type);
    }

    /** The simple name of the screen a opened. */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Builds the screen a opened. */
    private static Activity next(Activity a) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void until(BooleanSupplier done) throws Exception {
        TestSupport.idleMainUntil(done, 5000);
    }

    /** Sets the field (unless 0), clicks, expects the toast (unless null). */
    private static void tap(Activity a, int button, int field, String text, String toast) {
        if (field != 0) ((TextView) a.findViewById(field)).setText(text);
        a.findViewById(button).performClick();
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private ActivityController<MainActivity> home() throws Exception {
        StubServer.ensureStarted();
        model.setSelectedCalendar(Calendar.getInstance());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return c;
    }

    @Test
    public void chooseAirports() throws Exception {
        ActivityController<MainActivity> c = home();
        Activity home = c.get();
        for (String filter : new String[]{"xa", "sh"}) { // "sh": 上海 (shanghai), 深圳 (shenzhen)
            tap(home, filter.equals("xa") ? flight_start : flight_end, 0, null, null);
            Activity a = next(home);
            ListView list = a.findViewById(airport_list);
            until(() -> list.getCount() == 10); // the backend's list, sorted by letter and pinyin
            assertEquals("北京  PEK 西安  XIY", list.getItemAtPosition(0) + " " + list.getItemAtPosition(9));
            tap(a, airport_filter, airport_filter, filter, null);
            shadowOf(list).performItemClick(0);
        }
        c.pause().resume();
        assertEquals("西安上海", text(home, flight_start) + text(home, flight_end));
        tap(home, flight_swap, 0, null, null);
        assertEquals("上海西安", text(home, flight_start) + text(home, flight_end));
    }

    @Test
    public void flightSale() throws Exception {
        Activity home = home().get();
        tap(home, flight_sale, 0, null, null);
        until(() -> shadowOf(home).peekNextStartedActivity() != null); // after the sale info came
        Activity a = next(home);
        assertEquals("春季特价机票：国内热门航线低至4折", text(a, sale_title));
        ListView list = a.findViewById(sale_airports);
        for (String search : new String[]{"gz", "BJ"}) { // departure, then arrival
            tap(a, sale_filter, sale_filter, search, null);
            until(() -> list.getCount() == 1 && list.getItemAtPosition(0).toString().endsWith(search.equals("gz") ? "CAN" : "PEK"));
            shadowOf(list).performItemClick(0);
        }
        tap(a, sale_search, 0, null, null);
        assertEquals("广州北京 FlightQueryActivity", model.getFromAirport().getStationName() + model.getToAirport().getStationName()
                + " " + started(a));
    }

    @Test
    public void searchFlightsAskingOnePricePerCabin() throws Exception {
        Activity home = home().get();
        model.setFromAirport(json("{'stationName':'北京','cityCode':'BJS'}", Airport.class));
        model.setToAirport(json("{'stationName':'上海','cityCode':'SHA'}", Airport.class));
        Calendar day = Calendar.getInstance();
        do day.add(Calendar.DATE, 1); while (day.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY);
        model.setSelectedCalendar(day);
        tap(home, flight_search, 0, null, null);
        Activity a = next(home);
        ListView list = a.findViewById(query_list);
        until(() -> list.getCount() == 2); // MU5102 flies on weekdays only, CA1501 daily
        tap(a, query_next, 0, null, null);
        until(() -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        until(() -> model.getPlaneRules() != null);
        List<PlaneRule> rules = model.getPlaneRules(); // CA1501's cabins Y and F: one item each, in order
        assertEquals("2 F4350.0 FlightDetailActivity", rules.size() + " " + rules.get(1).getClassCode() + rules.get(1).getPrice()
                + " " + started(a));
    }

    @Test
    public void reserveCabin() throws Exception {
        // no pending flight order: drop the ones the flight tests placed
        StubServer.ensureStarted().table("orders").removeIf(o -> o.get("orderType").equals(2) && o.get("createTime") != null);
        model.setFlight(json("{'cabins':[{'seatClass':'Y'}]}", Flight.class));
        model.setPlaneRules(Arrays.asList(json("[{}]", PlaneRule[].class)));
        Activity a = Robolectric.buildActivity(com.melverex.app.category.flight.detail.FlightDetailActivity.class).setup().get();
        ListView cabins = a.findViewById(detail_cabins);
        shadowOf(cabins).performItemClick(0);
        assertEquals("请登录后预定 LyLoginActivity", ShadowToast.getTextOfLatestToast() + " " + started(a));
        model.setUser(json("{'userId':'501'}", LyUser.class));
        shadowOf(cabins).performItemClick(0);
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("FillFlightOrderActivity Y 航空意外险", started(a) + " " + model.getCabin().getSeatClass() + " "
                + model.getSelectedInsurance().getName());
    }

    /** The order form's model: cabin Y with the child fare given, insurance id 2 chosen, passengers of the given types. */
    private void form(int childPrice, String... types) throws Exception {
        model.setFlight(json("{'flightNo':'CA1501','depCode':'PEK','arrCode':'SHA','depDate':'" + LocalDate.now().plusDays(3) + "'}", Flight.class));
        model.setCabin(json("{'seatClass':'Y','policyId':'P1501Y','parPrice':1130,'childPrice':" + childPrice + "}", Cabin.class));
        model.setUser(json("{'userId':'501'}", LyUser.class));
        model.setInsurances(Arrays.asList(json("[{'id':1,'price':30},{'id':2,'price':20},{'id':-1}]", Insurance[].class)));
        model.setSelectedInsurance(json("{'id':2}", Insurance.class)); // another object: insurances match by id
        LinkedHashMap<String, Passenger> passengers = new LinkedHashMap<>();
        for (String type : types) passengers.put(type, json("{'passengerName':'张三','passengerType':'" + type + "'}", Passenger.class));
        model.setPassengerMap(passengers);
    }

    @Test
    public void insurance() throws Exception {
        form(0);
        Activity a = Robolectric.buildActivity(com.melverex.app.category.insurance.InsuranceActivity.class).setup().get();
        ListView list = a.findViewById(insurance_list);
        tap(a, insurance_mail, 0, null, null);
        shadowOf(list).performItemClick(2); // "none" turns mailing off
        tap(a, insurance_mail, 0, null, "没有可邮寄发票");
        shadowOf(list).performItemClick(0);
        tap(a, insurance_mail, 0, null, null);
        int[] fields = {0, insurance_name, insurance_phone, insurance_title, insurance_address};
        String[] values = {null, "王五", "123", "某公司", "北京市"};
        String[] toasts = {"请填写收件人姓名", "请填写手机号码", "请填写邮寄抬头", "请填写收件地址", "请填写正确的手机号码"};
        for (int i = 0; i < 5; i++) tap(a, insurance_submit, fields[i], values[i], toasts[i]);
        assertEquals(2, model.getSelectedInsurance().getId()); // kept until a valid submit
        tap(a, insurance_submit, insurance_phone, "13912345678", null);
        assertEquals("1 13912345678 true", model.getSelectedInsurance().getId() + " " + model.getPhone() + " " + a.isFinishing());
    }

    /** Each check of submitOrder in the coded order, then a valid order goes to payment; submitting again queries it. */
    @Test
    public void fillAndSubmitOrder() throws Exception {
        StubServer.ensureStarted();
        form(0);
        ActivityController<FillFlightOrderActivity> c = Robolectric.buildActivity(FillFlightOrderActivity.class).setup();
        Activity a = c.get();
        tap(a, fill_add_passenger, 0, null, null);
        assertEquals("PassengerManageActivity", started(a));
        tap(a, fill_submit, 0, null, "请添加旅客");
        form(0, "2", "100");
        c.pause().resume();
        int[] fields = {0, fill_contact_name, fill_contact_phone, fill_contact_name, fill_contact_phone,
                fill_receiver_name, fill_mail_address, fill_receiver_phone, fill_receiver_name, fill_receiver_phone};
        String[] values = {null, "X1", "123", "李四", "13800138000", "Z9", "上海市", "1", "王五", "13912345678"};
        String[] toasts = {"请输入联系人姓名", "请输入联系电话", "请输入正确的姓名", "请输入正确的联系电话", "请填写收件人姓名",
                "请填写收件地址", "请填写收件人联系电话", "输入的收件人姓名有误", "收件人联系号码有误", "该舱位不支持儿童或婴儿购买"};
        for (int i = 0; i < fields.length; i++) {
            if (i == 4) tap(a, fill_mail, 0, null, null);
            tap(a, fill_submit, fields[i], values[i], toasts[i]);
        }
        model.setCabin(json("{'childPrice':570}", Cabin.class));
        tap(a, fill_submit, 0, null, "没有成人旅客");
        form(570, "1", "2", "100");
        c.pause().resume();
        tap(a, fill_submit, 0, null, "只能选择一个儿童或者婴儿旅客");
        form(570, "1");
        model.setMailEnabled(true);
        c.pause().resume();
        String[] ids = new String[2];
        for (int round = 0; round < 2; round++) {
            model.setOrder(null);
            tap(a, fill_submit, 0, null, null);
            until(() -> model.getOrder() != null);
            assertEquals("WXPayEntryActivity 1160.0", started(a) + " " + model.getOrder().getOrderTotalAmount()); // 1130+20+10
            ids[round] = model.getOrder().getOrderId();
        }
        assertEquals(ids[0], ids[1]);
    }
}
