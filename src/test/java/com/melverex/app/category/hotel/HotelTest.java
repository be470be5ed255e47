package com.melverex.app.category.hotel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.hotel.city.CityActivity;
import com.melverex.app.category.hotel.detail.HotelDetailActivity;
import com.melverex.app.category.hotel.fill.FillHotelOrderActivity;
import com.melverex.app.category.hotel.query.HotelQueryActivity;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.user.lylogin.LyLoginActivity;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.StationTypeEnum;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;
import com.norvevex.gaotieshikebiao.wxapi.WXPayEntryActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import core.shared.app.service.HotelService;
import core.shared.app.util.JsonUtils;
import io.reactivex.Observable;
import stubserver.StubServer;

/** The hotel screens as home opens them, and MainHomePresenter's hotel rules. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final AppModel model = app.appModel;
    private ActivityController<MainActivity> home;

    /** Beijing (the first bundled city), check-in tomorrow for two nights. */
    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        model.getHotelCityCache().importData();
        model.setHotelCity((HotelCity) model.getHotelCityCache().getStations(StationTypeEnum.ALL_LIST).get(0));
        model.setSelectedCalendar(Calendar.getInstance());
        model.setStartDate(new Date(System.currentTimeMillis() + 86400000L));
        model.setEndDate(new Date(System.currentTimeMillis() + 3 * 86400000L));
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /** "code:desc code:desc" */
    private void filter(String stars, String prices) {
        LinkedHashMap<String, HotelStar> s = new LinkedHashMap<>();
        for (String e : stars.split(" ")) s.put(e.split(":")[0], new HotelStar(e.split(":")[0], e.split(":")[1]));
        model.setStars(s);
        LinkedHashMap<String, HotelPriceRange> p = new LinkedHashMap<>();
        for (String e : prices.split(" ")) p.put(e.split(":")[0], new HotelPriceRange(e.split(":")[0], e.split(":")[1]));
        model.setPriceRanges(p);
    }

    /** Clicks (id 0: nothing) and runs what is posted within 100 ms. */
    private static <T extends Activity> T click(T a, int id) {
        if (id != 0) a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private MainActivity home() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return click(home.get(), 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String rows(Activity a, int id) {
        return rows((ListView) a.findViewById(id));
    }

    private static String rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add(list.getItemAtPosition(i));
        return rows.toString();
    }

    private static void until(java.util.function.BooleanSupplier done) throws Exception {
        TestSupport.idleMainUntil(done, 5000);
    }

    private static Intent next(Activity a) throws Exception {
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the hotel and, once its rooms are in, picks the first. */
    private HotelDetailActivity book(String hotelId) throws Exception {
        HotelDetailActivity d = open(HotelDetailActivity.class, new Intent().putExtra("hotel_id", hotelId));
        until(() -> !rows(d, R.id.hotel_detail_rooms).equals("[]"));
        ((ListView) d.findViewById(R.id.hotel_detail_rooms)).performItemClick(null, 0, 0);
        return d;
    }

    private void login(String userId) {
        model.setUser(JsonUtils.getInstance().getMapper().convertValue(Map.of("userId", userId), LyUser.class));
    }

    private FillHotelOrderActivity fill(String userId) throws Exception {
        login(userId);
        return open(FillHotelOrderActivity.class, next(book("h1002")));
    }

    @Test
    public void cityPickedFromSortedListShowsOnHome() throws Exception {
        CityActivity city = open(CityActivity.class, next(click(home(), R.id.hotel_city)));
        assertEquals("[北京, 成都, 广州, 杭州, 南京, 上海, 深圳, 西安]", rows(city, R.id.hotel_city_list));
        ((ListView) city.findViewById(R.id.hotel_city_list)).performItemClick(null, 5, 0);
        home.pause().resume();
        assertEquals("上海", text(home.get(), R.id.hotel_city));
    }

    @Test
    public void hotelsSearchedFromHomeByFilterTextKeywordAndDistrict() throws Exception {
        HotelCity city = model.getCity();
        Calendar end = model.getEndCalendar();
        model.setHotelCity(null);
        MainActivity h = click(home(), R.id.hotel_search);
        assertEquals("请选择城市", toast());
        model.setHotelCity(city);
        model.setEndDate(model.getStartCalendar().getTime());
        click(h, R.id.hotel_search);
        assertEquals("请重新选择日期", toast());
        model.setEndDate(end.getTime());
        filter("100:不限 4:四星/高档 5:五星/豪华", "4:¥600以上 100:不限");
        home.pause().resume();
        assertEquals("四星/高档  五星/豪华  ¥600以上  ", text(h, R.id.hotel_filter));
        HotelQueryActivity q = open(HotelQueryActivity.class, next(click(h, R.id.hotel_search)));
        until(() -> !rows(q, R.id.hotel_query_list).equals("[]"));
        assertEquals("[北京王府井大酒店 五星/豪华 ¥880起]", rows(q, R.id.hotel_query_list));
        type(q, R.id.hotel_query_keyword, "如家");
        click(q, R.id.hotel_query_search);
        until(() -> rows(q, R.id.hotel_query_list).startsWith("[如家快捷酒店"));
        click(q, R.id.hotel_query_district);
        assertEquals("[不限, 东城区, 朝阳区, 海淀区]", rows(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()));
    }

    @Test
    public void detailShowsNightsAndBooksOnlyWhenLoggedIn() throws Exception {
        HotelDetailActivity d = book("h1001");
        assertEquals("北京王府井大酒店 五星/豪华", text(d, R.id.hotel_detail_name));
        assertEquals(model.getStartDate() + " 至 " + model.getEndDate() + " 共2晚", text(d, R.id.hotel_detail_dates));
        assertEquals(LyLoginActivity.class.getName(), screen(next(d)));
        assertEquals("请登录后预定", toast());
        login("u6");
        assertEquals(FillHotelOrderActivity.class.getName(), screen(next(book("h1001"))));
        assertEquals(1760f, model.getTotalAmount(), 0);
    }

    @Test
    public void orderSubmittedOpensPaymentAndResubmitReloadsIt() throws Exception {
        StubServer.ensureStarted().table("users").add(Map.of("userId", "u61", "userName", "李雷", "userPhone", "13900001111"));
        List<Map<String, Object>> orders = StubServer.ensureStarted().table("orders");
        FillHotelOrderActivity f = fill("u61");
        type(f, R.id.fill_hotel_room_num, "2");
        type(f, R.id.fill_hotel_guests, "韩梅梅，李雷");
        click(f, R.id.fill_hotel_next);
        until(() -> !text(f, R.id.fill_hotel_contact_mobile).isEmpty());
        int count = orders.size();
        for (int i = 0; i < 2; i++) {
            assertEquals(WXPayEntryActivity.class.getName(), screen(next(click(f, R.id.fill_hotel_submit))));
            assertEquals(count + 1, orders.size());
        }
        assertEquals(2080.0, orders.get(count).get("orderTotalAmount"));
        assertEquals("李雷", text(f, R.id.fill_hotel_contact_name));
    }

    @Test
    public void nearbyHotelsOfTheLocatedCity() throws Exception {
        MainActivity h = click(home(), R.id.hotel_nearby);
        assertEquals("定位出错，请手动搜索", toast());
        LocationManager manager = (LocationManager) app.getSystemService("location");
        shadowOf(manager).setProviderEnabled("gps", true);
        click(h, R.id.home_tab_hotel);
        assertEquals("正在定位，请稍后重试", toast());
        Location shanghai = new Location("gps");
        shanghai.setLatitude(31.23);
        shanghai.setLongitude(121.52);
        shadowOf(manager).simulateLocation(shanghai);
        click(click(h, R.id.home_tab_flight), R.id.home_tab_hotel);
        assertEquals(HotelQueryActivity.class.getName(), screen(next(h)));
        assertEquals("上海", model.getCity().getStationName());
        Intent near = next(click(h, R.id.hotel_nearby));
        assertTrue(near.getBooleanExtra("near_hotel_tag", false));
        HotelQueryActivity q = open(HotelQueryActivity.class, near);
        until(() -> rows(q, R.id.hotel_query_list).startsWith("[上海浦东商旅酒店"));
    }

    @Test
    public void cityFilterMatchesCaseSensitivePrefixes() {
        CityActivity city = open(CityActivity.class, null);
        String[] cases = {"南", "[南京]", "sh", "[上海, 深圳]", "gz", "[广州]", "BJ", "[]"};
        for (int i = 0; i < cases.length; i += 2) {
            type(city, R.id.hotel_city_filter, cases[i]);
            assertEquals(cases[i + 1], rows(city, R.id.hotel_city_list));
        }
        assertEquals(0, city.findViewById(R.id.hotel_city_no_result).getVisibility());
    }

    @Test
    public void pageBodyHoldsOnlyNonEmptyKeys() {
        Map<?, ?>[] body = {null};
        app.hotelService = (HotelService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HotelService.class},
                (p, method, args) -> {
                    if (method.getName().equals("searchHotels")) body[0] = (Map<?, ?>) args[2];
                    return Observable.empty();
                });
        filter("4:四星 5:五星", "4:¥600以上");
        model.setKeyword("");
        open(HotelQueryActivity.class, null);
        assertEquals("{city_code=110100, hotel_star=4,5, order_by=0, page=1, price_range=4}", new TreeMap<>(body[0]).toString());
    }

    @Test
    public void orderFormChecksInCodedOrder() throws Exception {
        FillHotelOrderActivity f = fill("u62");
        Object[] steps = {R.id.fill_hotel_room_num, "1", "请填写入住人姓名", R.id.fill_hotel_guests, "韩梅梅", "请填写联系人姓名",
                R.id.fill_hotel_contact_name, "h1", "请填写正确的联系人姓名", R.id.fill_hotel_contact_name, "韩梅梅", "请填写完整联系电话",
                R.id.fill_hotel_contact_mobile, "12345", "请输入正确的电话号码"};
        for (int i = 0; i < steps.length; i += 3) {
            type(f, (Integer) steps[i], (String) steps[i + 1]);
            click(f, R.id.fill_hotel_submit);
            assertEquals(steps[i + 2], toast());
        }
        type(f, R.id.fill_hotel_contact_mobile, "13800138000");
        ((CheckBox) f.findViewById(R.id.fill_hotel_mail)).setChecked(true);
        assertFalse(click(f, R.id.fill_hotel_submit).isLoading());
    }
}
