/*
 * Robolectric tests that drive the flight screens against the StubServer: airport choice, the sale
 * page, flight search and cabin pick, insurance with mailing, and the fill-order form from
 * validation to payment. Tests write fixtures straight into the application's shared AppModel and
 * read results back from it. Helpers consume each started activity's intent and build the next
 * screen from it. until idles the main looper through TestSupport so that asynchronous loads
 * finish before the assertions.
 */
package com.melverex.app.category.flight.fill;

import static com.norvevex.gaotieshikebiao.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.flight.query.FlightQueryActivity;
import com.melverex.app.category.insurance.InsuranceActivity;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.App;

import org.junit.*;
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
    /**
     * The application's AppModel, shared by every screen under test.
     */
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /**
     * Fixtures use single quotes: each ' becomes " before parsing, so {'userId':'501'} reads as
     * {"userId":"501"}.
     */
    private static <T> T json(String json, Class<T> type) throws Exception {
        return JsonUtils.getInstance().getMapper().readValue(json.replace('\'', '"'), type);
    }

    /**
     * Consumes the next started intent and keeps only the simple class name; the greedy .*\.
     * strips everything up to the last dot, so a.b.LyLoginActivity gives LyLoginActivity.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /**
     * Consumes the next started intent and builds that activity from it, so its extras arrive,
     * then sets the activity up to resumed.
     */
    private static Activity next(Activity a) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static void until(BooleanSupplier done) throws Exception {
        TestSupport.idleMainUntil(done, 5000);
    }

    /**
     * typed is an optional pair of view id and text, written before acting. Button 0 means an
     * editor action is sent to that field instead of a click, e.g. tap(a, 0, null, airport_filter,
     * "xa") submits the filter xa. A non-null toast is compared with the latest toast.
     */
    private static void tap(Activity a, int button, String toast, Object... typed) {
        TextView field = typed.length > 0 ? a.findViewById((int) typed[0]) : null;
        if (field != null) field.setText((String) typed[1]);
        if (button == 0) field.onEditorAction(0);
        else a.findViewById(button).performClick();
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts the StubServer if needed and resets the travel date to today. It then idles 100 ms
     * after opening home so the work home posted can run.
     */
    private Activity home() throws Exception {
        StubServer.ensureStarted();
        model.setSelectedCalendar(Calendar.getInstance());
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /**
     * Filtering by xa and by sh picks 西安 as departure and 上海 as arrival; each unfiltered list
     * holds 10 airports, from 北京 to 西安. The swap then shows 上海 first.
     */
    @Test
    public void chooseAirports() throws Exception {
        Activity home = home();
        for (String filter : new String[]{"xa", "sh"}) {
            tap(home, filter.equals("xa") ? flight_start : flight_end, null);
            Activity a = next(home);
            ListView list = a.findViewById(airport_list);
            until(() -> list.getCount() == 10);
            assertEquals("北京 西安", list.getItemAtPosition(0) + " " + list.getItemAtPosition(9));
            tap(a, 0, null, airport_filter, filter);
            shadowOf(list).performItemClick(0);
        }
        tap(home, flight_swap, null);
        assertEquals("上海西安", "" + ((TextView) home.findViewById(flight_start)).getText()
                + ((TextView) home.findViewById(flight_end)).getText());
    }

    /**
     * Moving the date 3 days ahead shows up as date offset 3. Filtering by gz and then bj sets the
     * route 广州 to 北京 and starts FlightQueryActivity.
     */
    @Test
    public void flightSale() throws Exception {
        Activity home = home();
        model.getSelectedCalendar().add(Calendar.DATE, 3);
        tap(home, flight_sale, null);
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity a = next(home);
        ListView list = a.findViewById(sale_airports);
        for (String name : new String[]{"广州", "北京"}) {
            tap(a, 0, null, sale_filter, name.equals("广州") ? "gz" : "bj");
            until(() -> list.getCount() == 1 && list.getItemAtPosition(0).equals(name));
            shadowOf(list).performItemClick(0);
        }
        assertEquals("春季特价机票 广州北京 FlightQueryActivity 3", a.getTitle() + " "
                + model.getFromAirport().getStationName() + model.getToAirport().getStationName() + " " + started(a) + " " + model.getDateOffset());
    }

    @Test
    public void searchFlightsAndReserveACabin() throws Exception {
        // Acts on the live orders table, before any activity is built.
        StubServer.ensureStarted().table("orders").removeIf(o -> o.get("createTime") != null); // no pending order
        model.setFromAirport(json("{'cityCode':'BJS'}", Airport.class));
        model.setToAirport(json("{'cityCode':'SHA'}", Airport.class));
        Activity a = Robolectric.buildActivity(FlightQueryActivity.class).setup().get();
        ListView list = a.findViewById(query_list);
        until(() -> list.getCount() == 1);
        tap(a, query_next, null);
        until(() -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        // Two rules are expected once a flight is picked, the second being class F at 4350.0, and
        // the flight departs tomorrow after query_next.
        until(() -> model.getPlaneRules() != null);
        List<PlaneRule> rules = model.getPlaneRules();
        assertEquals(LocalDate.now().plusDays(1) + " 2 F4350.0", model.getFlight().getDepDate() + " " + rules.size() + " "
                + rules.get(1).getClassCode() + rules.get(1).getPrice());
        Activity d = next(a);
        ListView cabins = d.findViewById(detail_cabins);
        shadowOf(cabins).performItemClick(0);
        // Without a user, a cabin pick only toasts a login prompt and starts LyLoginActivity; with
        // user 501 set, the same pick opens the fill screen.
        assertEquals("请登录后预定 LyLoginActivity", ShadowToast.getTextOfLatestToast() + " " + started(d));
        model.setUser(json("{'userId':'501'}", LyUser.class));
        shadowOf(cabins).performItemClick(0);
        until(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals("FillFlightOrderActivity Y 航空意外险", started(d) + " " + model.getCabin().getSeatClass() + " "
                + model.getSelectedInsurance().getName());
    }

    /**
     * Resets the model to one flight, a cabin at the given child price, user 501, three insurances
     * and mailing on. Passengers are keyed by type, so a repeated type replaces the earlier one.
     * The checks below treat type 1 as adult and types 2 and 100 as child or infant.
     */
    private void form(int childPrice, String... types) throws Exception {
        model.setFlight(json("{'flightNo':'CA1501','depCode':'PEK','arrCode':'SHA','depDate':'2030-01-01'}", Flight.class));
        model.setCabin(json("{'seatClass':'Y','policyId':'P1501Y','parPrice':1130,'childPrice':" + childPrice + "}", Cabin.class));
        model.setUser(json("{'userId':'501'}", LyUser.class));
        model.setInsurances(Arrays.asList(json("[{'id':1,'price':30},{'id':2,'price':20},{'id':-1}]", Insurance[].class)));
        model.setSelectedInsurance(json("{'id':2,'price':20}", Insurance.class)); // another object, same id
        model.setMailEnabled(true);
        LinkedHashMap<String, Passenger> passengers = new LinkedHashMap<>();
        for (String type : types) passengers.put(type, json("{'passengerName':'张三','passengerType':'" + type + "'}", Passenger.class));
        model.setPassengers(passengers);
    }

    /**
     * Picking id -1 blocks mailing; after id 1 is picked, each submit reports the first unmet mail
     * field: name, phone, title, address, then the format of phone 123. Only a valid submit swaps
     * in id 1, stores the phone and finishes.
     */
    @Test
    public void insurance() throws Exception {
        form(0);
        Activity a = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        ListView list = a.findViewById(insurance_list);
        shadowOf(list).performItemClick(2); // "none" turns mailing off
        tap(a, insurance_mail, "没有可邮寄发票");
        shadowOf(list).performItemClick(0);
        tap(a, insurance_mail, null);
        tap(a, insurance_submit, "请填写收件人姓名");
        tap(a, insurance_submit, "请填写手机号码", insurance_name, "王五");
        tap(a, insurance_submit, "请填写邮寄抬头", insurance_phone, "123");
        tap(a, insurance_submit, "请填写收件地址", insurance_title, "某公司");
        tap(a, insurance_submit, "请填写正确的手机号码", insurance_address, "北京市");
        assertEquals(2, model.getSelectedInsurance().getId()); // kept until a valid submit
        tap(a, insurance_submit, null, insurance_phone, "13912345678");
        assertEquals("1 13912345678 true", model.getSelectedInsurance().getId() + " " + model.getPhone() + " " + a.isFinishing());
    }

    /**
     * Steps through the form checks in the order they fire, changing one input each time. A valid
     * one-adult order opens WXPayEntryActivity at 1150.0. Submitting again returns the same order
     * id, and a fresh screen with mailing on gives a total of 1160.0, which is 10 more.
     */
    @Test
    public void fillAndSubmitOrder() throws Exception {
        StubServer.ensureStarted();
        form(0);
        ActivityController<FillFlightOrderActivity> c = Robolectric.buildActivity(FillFlightOrderActivity.class).setup();
        Activity a = c.get();
        tap(a, fill_add_passenger, null);
        assertEquals("PassengerManageActivity", started(a));
        tap(a, fill_submit, "请添加旅客");
        form(0, "2", "100");
        // Pausing and resuming make the screen reread the passengers from the model.
        c.pause().resume();
        tap(a, fill_submit, "请输入联系人姓名");
        tap(a, fill_submit, "请输入联系电话", fill_contact_name, "X1");
        tap(a, fill_submit, "请输入正确的姓名", fill_contact_phone, "123");
        tap(a, fill_submit, "请输入正确的联系电话", fill_contact_name, "李四");
        tap(a, fill_submit, "请填写收件人姓名", fill_contact_phone, "13800138000");
        // Mail recipient fields are set on the model, not typed.
        model.setName("Z9");
        tap(a, fill_submit, "请填写收件地址");
        model.setAddress("上海市");
        tap(a, fill_submit, "请填写收件人联系电话");
        model.setPhone("1");
        tap(a, fill_submit, "输入的收件人姓名有误");
        model.setName("王五");
        tap(a, fill_submit, "收件人联系号码有误");
        model.setPhone("13912345678");
        tap(a, fill_submit, "该舱位不支持儿童或婴儿购买");
        // A child price clears the cabin check, which leaves types 2 and 100 with no adult.
        model.setCabin(json("{'childPrice':570}", Cabin.class));
        tap(a, fill_submit, "没有成人旅客");
        form(570, "1", "2", "100");
        c.pause().resume();
        tap(a, fill_submit, "只能选择一个儿童或者婴儿旅客");
        form(570, "1");
        model.setMailEnabled(false);
        c.pause().resume();
        tap(a, fill_submit, null);
        until(() -> model.getOrder() != null);
        LyOrder order = model.getOrder();
        assertEquals("WXPayEntryActivity 1150.0", started(a) + " " + order.getOrderTotalAmount());
        model.setOrder(null);
        tap(a, fill_submit, null);
        until(() -> model.getOrder() != null);
        assertEquals(order.getOrderId(), model.getOrder().getOrderId());
        model.setMailEnabled(true);
        model.setOrder(null);
        tap(Robolectric.buildActivity(FillFlightOrderActivity.class).setup().get(), fill_submit, null);
        until(() -> model.getOrder() != null);
        assertEquals("1160.0", "" + model.getOrder().getOrderTotalAmount());
    }
}
