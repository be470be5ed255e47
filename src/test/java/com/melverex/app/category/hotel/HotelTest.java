/*
 * Robolectric tests of the hotel flow against the StubServer: city choice and filtering, search
 * from home with the request body it sends, the detail page's login gate, the order form's checks
 * through payment, and nearby search from a simulated location. setUp resets the shared AppModel
 * to the first imported city, today's date and a two-night stay from tomorrow. Tests call setUp
 * again midway to undo their own changes. Helpers idle the main looper 100 ms after each click,
 * and open consumes a started intent, checks its class and builds that activity.
 */
package com.melverex.app.category.hotel;

import static core.shared.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.hotel.city.CityActivity;
import com.melverex.app.category.hotel.detail.HotelDetailActivity;
import com.melverex.app.category.hotel.fill.FillHotelOrderActivity;
import com.melverex.app.category.hotel.query.HotelQueryActivity;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.passenger.manage.PassengerManageActivity;
import com.melverex.app.category.user.lylogin.LyLoginActivity;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.StationTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.*;
import com.norvevex.gaotieshikebiao.wxapi.WXPayEntryActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import core.shared.app.model.AppModel;
import core.shared.app.service.HotelService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HotelTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final AppModel model = app.appModel;
    /**
     * Controller of the last home screen built, kept so tests can pause and resume it to make it
     * reread the model.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        model.getHotelCityCache().importData();
        model.setHotelCity((HotelCity) model.getHotelCityCache().getStations(StationTypeEnum.ALL_LIST).get(0));
        model.setSelectedCalendar(Calendar.getInstance());
        // 86400000 ms is one day, so the stay starts tomorrow and ends three days on: two nights,
        // as the detail test asserts.
        model.setStartDate(new Date(System.currentTimeMillis() + 86400000L));
        model.setEndDate(new Date(System.currentTimeMillis() + 3 * 86400000L));
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /**
     * Passing id 0 only idles, which lets home() run posted work without clicking anything.
     */
    private static <T extends Activity> T click(T a, int id) {
        if (id != 0) a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private MainActivity home() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return click(home.get(), 0);
    }

    /**
     * Joins the list's items as a List string, e.g. [北京, 上海]; an empty list gives [].
     */
    private static String rows(View view) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < ((ListView) view).getCount(); i++) rows.add(((ListView) view).getItemAtPosition(i));
        return rows.toString();
    }

    /**
     * Waits for a started activity, consumes its intent and fails unless the intent targets type.
     */
    private static Intent next(Activity a, Class<?> type) throws Exception {
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> type, Activity from) throws Exception {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /**
     * Opens the detail of hotel h1001, waits for its rooms and picks the first;
     * performItemClick(null, 0, 0) calls the item listener without a row view.
     */
    private static HotelDetailActivity book() throws Exception {
        Intent intent = new Intent().putExtra("hotel_id", "h1001");
        HotelDetailActivity d = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        until(() -> !rows(d.findViewById(R.id.hotel_detail_rooms)).equals("[]"));
        ((ListView) d.findViewById(R.id.hotel_detail_rooms)).performItemClick(null, 0, 0);
        return d;
    }

    private void login(String userId) {
        model.setUser(json(Map.of("userId", userId), LyUser.class));
    }

    /**
     * All eight cities show unfiltered. BJ matches nothing and flags the field with an error,
     * while 南, gz and sh each match and clear it. Picking the first sh result, 上海, shows it on
     * home after resume.
     */
    @Test
    public void cityFilteredByPrefixesAndPickedShowsOnHome() throws Exception {
        CityActivity city = open(CityActivity.class, click(home(), R.id.hotel_city));
        assertEquals("[北京, 成都, 广州, 杭州, 南京, 上海, 深圳, 西安]", rows(city.findViewById(R.id.hotel_city_list)));
        String shown = "";
        for (String prefix : new String[]{"BJ", "南", "gz", "sh"}) {
            type(city, R.id.hotel_city_filter, prefix);
            shown += rows(city.findViewById(R.id.hotel_city_list)) + (((EditText) city.findViewById(R.id.hotel_city_filter)).getError() != null);
        }
        assertEquals("[]true[南京]false[广州]false[上海, 深圳]false", shown);
        ((ListView) city.findViewById(R.id.hotel_city_list)).performItemClick(null, 0, 0);
        home.pause().resume();
        assertEquals("上海", text(home.get(), R.id.hotel_city));
    }

    /**
     * Checks the two search guards, no city and an end date equal to the start, then the star and
     * price text on home, the body sent to searchHotels, keyword and distance searches, and the
     * district dialog.
     */
    @Test
    public void hotelsSearchedFromHomeWithFilterTextPageBodyKeywordAndDistrict() throws Exception {
        model.setHotelCity(null);
        MainActivity h = click(home(), R.id.hotel_search);
        assertEquals("请选择城市", toast());
        // setUp is rerun to restore the city and dates before the next check.
        setUp();
        model.setEndDate(model.getStartCalendar().getTime());
        click(h, R.id.hotel_search);
        assertEquals("请重新选择日期", toast());
        setUp();
        LinkedHashMap<String, HotelStar> stars = new LinkedHashMap<>();
        stars.put("100", new HotelStar("100", "不限"));
        stars.put("5", new HotelStar("5", "五星/豪华"));
        model.setStars(stars);
        model.setPriceRanges(new LinkedHashMap<>(Map.of("4", new HotelPriceRange("4", "¥600以上"))));
        home.pause().resume();
        // The 不限 star is left out of this text, while the body below still sends hotel_star=100,5.
        assertEquals("五星/豪华  ¥600以上  ", text(h, R.id.hotel_filter));
        HotelService real = app.hotelService;
        Map<?, ?>[] body = {null};
        // A dynamic proxy records the third argument of every searchHotels call in body[0] and
        // forwards all calls to the real service; the one-element array lets the lambda write to
        // it.
        app.hotelService = (HotelService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HotelService.class}, (p, method, args) -> {
                    if (method.getName().equals("searchHotels")) body[0] = (Map<?, ?>) args[2];
                    return method.invoke(real, args);
                });
        HotelQueryActivity q = open(HotelQueryActivity.class, click(h, R.id.hotel_search));
        // TreeMap sorts the keys, so the string does not depend on the map's order.
        assertEquals("{city_code=110100, hotel_star=100,5, order_by=0, page=1, price_range=4}",
                new TreeMap<>(body[0]).toString());
        until(() -> rows(q.findViewById(R.id.hotel_query_list)).equals("[北京王府井大酒店 五星/豪华 ¥880起]"));
        type(q, R.id.hotel_query_keyword, "酒店");
        click(q, R.id.hotel_query_search);
        until(() -> rows(q.findViewById(R.id.hotel_query_list)).contains("¥880起, 北京朝阳悦居酒店 四星/高档 ¥520起, 上海"));
        click(q, R.id.hotel_query_order_distance);
        // Ordering by distance sends order_by 4 and restarts at page 1.
        assertEquals("4 1", body[0].get("order_by") + " " + body[0].get("page"));
        until(() -> rows(q.findViewById(R.id.hotel_query_list)).equals("[北京王府井大酒店 五星/豪华 ¥880起]"));
        click(q, R.id.hotel_query_district);
        assertEquals("[不限, 东城区, 朝阳区, 海淀区]", rows(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()));
    }

    /**
     * The info line shows the name, star, address and both dates, with 共2晚 for the two nights set
     * up. Booking without a user starts LyLoginActivity with a login prompt; after login, the same
     * booking opens the form and the model holds two price entries.
     */
    @Test
    public void detailShowsNightsAndBooksOnlyWhenLoggedIn() throws Exception {
        HotelDetailActivity d = book();
        assertEquals("北京王府井大酒店 五星/豪华\n王府井大街57号\n" + model.getStartDate() + " 至 " + model.getEndDate() + " 共2晚",
                text(d, R.id.hotel_detail_info));
        next(d, LyLoginActivity.class);
        assertEquals("请登录后预定", toast());
        login("u6");
        next(book(), FillHotelOrderActivity.class);
        assertEquals(2, model.getPriceList().size());
    }

    /**
     * Walks the form checks as triples of field, text and expected toast. fill_hotel_next then
     * fills the mobile from the user record stubbed for u61. The test checks that mailing without
     * an address blocks submit, adds a guest through PassengerManageActivity, then submits twice.
     */
    @Test
    public void orderFormChecksThenSubmitOpensPaymentAndResubmitReloadsIt() throws Exception {
        StubServer server = StubServer.ensureStarted();
        server.table("users").add(Map.of("userId", "u61", "userName", "李雷", "userPhone", "13900001111"));
        List<Map<String, Object>> orders = server.table("orders");
        login("u61");
        ActivityController<FillHotelOrderActivity> form = Robolectric.buildActivity(FillHotelOrderActivity.class,
                next(book(), FillHotelOrderActivity.class)).setup();
        FillHotelOrderActivity f = form.get();
        Object[] steps = {R.id.fill_hotel_guests, "", "请填写入住人姓名", R.id.fill_hotel_guests, "韩梅梅，李雷", "请填写联系人姓名",
                R.id.fill_hotel_contact_name, "h1", "请填写正确的联系人姓名", R.id.fill_hotel_contact_name, "韩梅梅", "请填写完整联系电话",
                R.id.fill_hotel_contact_mobile, "12345", "请输入正确的电话号码"};
        // i steps by 3 over the triples; the first types an empty guest name, submits and expects
        // 请填写入住人姓名.
        for (int i = 0; i < steps.length; i += 3) {
            type(f, (Integer) steps[i], (String) steps[i + 1]);
            click(f, R.id.fill_hotel_submit);
            assertEquals(steps[i + 2], toast());
        }
        type(f, R.id.fill_hotel_contact_mobile, "");
        click(f, R.id.fill_hotel_next);
        // 13900001111 is the userPhone put in the users table above.
        until(() -> text(f, R.id.fill_hotel_contact_mobile).equals("13900001111"));
        ((CheckBox) f.findViewById(R.id.fill_hotel_mail)).setChecked(true);
        // With mailing checked and no address, submit must not start loading.
        assertFalse(click(f, R.id.fill_hotel_submit).isLoading());
        type(f, R.id.fill_hotel_mail_info, "北京市东城区");
        type(f, R.id.fill_hotel_room_num, "2");
        model.setUserPassengers(List.of(json(Map.of("passengerName", "张伟", "passengerIdNo", "1"), Passenger.class)));
        f.findViewById(R.id.fill_hotel_guests).performLongClick();
        PassengerManageActivity m = open(PassengerManageActivity.class, f);
        ((ListView) m.findViewById(R.id.passenger_list)).setItemChecked(0, true);
        click(m, R.id.passenger_confirm);
        // Runs the form through stop and restart, as when returning from the passenger screen, so
        // it picks up the chosen guest.
        form.pause().stop().restart().start().resume();
        int count = orders.size();
        next(click(f, R.id.fill_hotel_submit), WXPayEntryActivity.class);
        next(click(f, R.id.fill_hotel_submit), WXPayEntryActivity.class);
        // count + 1 is summed before the string join, e.g. a count of 4 gives "5 3520.0 true": the
        // two submits add one order, whose child info names 张伟.
        assertEquals(count + 1 + " 3520.0 true", orders.size() + " " + orders.get(count).get("orderTotalAmount") + " "
                + orders.get(count).get("orderChildInfo").toString().contains("=张伟"));
    }

    /**
     * Without a GPS provider, nearby search reports a location error; with GPS on but no fix, the
     * hotel tab says locating is still running. After a Shanghai fix, leaving and returning to the
     * hotel tab starts HotelQueryActivity for 上海. Nearby search then lists the Shanghai hotel
     * sorted by distance.
     */
    @Test
    public void nearbyHotelsOfTheLocatedCity() throws Exception {
        MainActivity h = click(home(), R.id.hotel_nearby);
        assertEquals("定位出错，请手动搜索", toast());
        // "location" is the value of Context.LOCATION_SERVICE.
        LocationManager manager = (LocationManager) app.getSystemService("location");
        shadowOf(manager).setProviderEnabled("gps", true);
        click(h, R.id.home_tab_hotel);
        assertEquals("正在定位，请稍后重试", toast());
        Location shanghai = new Location("gps");
        shanghai.setLatitude(31.23);
        shanghai.setLongitude(121.52);
        shadowOf(manager).simulateLocation(shanghai);
        click(click(h, R.id.home_tab_flight), R.id.home_tab_hotel);
        next(h, HotelQueryActivity.class);
        assertEquals("上海", model.getCity().getStationName());
        HotelQueryActivity q = open(HotelQueryActivity.class, click(h, R.id.hotel_nearby));
        until(() -> rows(q.findViewById(R.id.hotel_query_list)).equals("[上海浦东商旅酒店 三星/舒适 ¥360起]"));
        assertTrue(((RadioButton) q.findViewById(R.id.hotel_query_order_distance)).isChecked());
    }
}
