/*
 * Robolectric tests of launch and the home screen: the splash importing station data and moving
 * on, home's default choices and search prompts, the message center with and without a token, the
 * attraction and map pages, and popup and version rules. The model and home screen come from
 * StationActivityTest helpers. click resets the home tab, builds home, clicks a view and returns
 * the intent that started, or null if none did.
 */
package com.melverex.app.category.main;

import static core.shared.app.TestSupport.*;
import static com.melverex.app.pojo.enumeration.StationTypeEnum.ALL_LIST;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.home.MainHomePresenter;
import com.melverex.app.category.message.detail.MessageDetailActivity;
import com.melverex.app.category.other.splash.SplashActivity;
import com.melverex.app.category.train.station.StationActivityTest;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.CacheKeyEnum;
import com.norvevex.gaotieshikebiao.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.*;

import core.shared.app.data.StationStore;
import core.shared.app.model.AppModel;
import core.shared.app.module.main.home.MainHomeView;
import core.shared.app.util.*;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final AppModel model = StationActivityTest.model();
    private MainActivity home;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private Intent click(int id) {
        // selectedTabId is static, so it is reset to keep each new home on its home tab.
        MainActivity.selectedTabId = R.id.main_bottom_navigation_home;
        home = StationActivityTest.home().get();
        if (id != 0) home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The splash must have started MainActivity and be finishing.
     */
    private static void assertOpenedHome(SplashActivity splash) {
        assertEquals(MainActivity.class.getName() + " true", shadowOf(splash).getNextStartedActivity().getComponent().getClassName()
                + " " + splash.isFinishing());
    }

    /**
     * First launch fills all three station stores and sets the date to tomorrow and the city to
     * the cached 杭州; it opens home only after waiting, within 3 s. With the version unchanged, a
     * cut-down train store is not reimported, and an advert shows a countdown that the ad tap
     * skips. Resetting the stored version reimports the full list.
     */
    @Test
    public void launchImportsStationsThenOpensHomeAfterMinimumDisplayOrAdvertTap() {
        CacheUtils.put(CacheKeyEnum.HOTEL_CITY, json(Map.of("stationName", "杭州"), HotelCity.class));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (StationStore store : new StationStore[]{model.getTrainStationCache(), model.getAirportCache(), model.getHotelCityCache()}) {
            assertTrue(store.getCount(ALL_LIST) > 0);
        }
        assertEquals("1 杭州 null", DateUtils.daysBetween(Calendar.getInstance(), model.getSelectedDate()) + " "
                + model.getCity().getStationName() + " " + shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpenedHome(splash);
        StationStore stations = model.getTrainStationCache();
        int count = stations.getCount(ALL_LIST);
        stations.saveStations(stations.getStations(ALL_LIST).subList(0, 1));
        model.setAdvertisement(json(Map.of("title", "春运特惠"), ImageItem.class));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The count of 1 shows no reimport happened; the countdown reads 跳过 with 1, 2 or 3.
        assertTrue((stations.getCount(ALL_LIST) + " " + text(splash, R.id.splash_countdown)).matches("1 跳过 [123]"));
        splash.findViewById(R.id.splash_ad).performClick();
        assertOpenedHome(splash);
        CacheUtils.put(CacheKeyEnum.TRAIN_STATION_VERSION, 0);
        model.setAdvertisement(null); // no countdown timer left running
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(count, stations.getCount(ALL_LIST));
    }

    @Test
    public void homeShowsChoicesAndTravelDateAndAsksForAMissingStation() {
        Calendar day = Calendar.getInstance();
        // Expected date text: today's date, its weekday, 今天 and a trailing space before the toast.
        String date = DateUtils.format(day, "yyyy/MM/dd") + " " + DateUtils.getWeekText(day.get(Calendar.DAY_OF_WEEK)) + " 今天 ";
        int[] shown = {R.id.train_start, R.id.train_end, R.id.flight_start, R.id.flight_end, R.id.hotel_city, R.id.train_date,
                R.id.train_week, R.id.train_desc};
        // With nothing cached, every choice shows 未选择 and search asks for a departure; once the
        // start station is cached, it asks for the arrival instead.
        click(R.id.train_search);
        assertEquals("未选择 未选择 未选择 未选择 未选择 " + date + "请选择出发城市",
                text(home, shown) + " " + toast());
        CacheUtils.put(CacheKeyEnum.START_STATION, json(Map.of("stationName", "北京南"), TrainStation.class));
        CacheUtils.put(CacheKeyEnum.START_AIRPORT, json(Map.of("stationName", "首都国际机场"), Airport.class));
        CacheUtils.put(CacheKeyEnum.END_AIRPORT, json(Map.of("stationName", "虹桥国际机场"), Airport.class));
        model.setHotelCity(json(Map.of("stationName", "上海"), HotelCity.class));
        click(R.id.train_search);
        assertEquals("北京南 未选择 首都国际机场 虹桥国际机场 上海 " + date + "请选择到达城市",
                text(home, shown) + " " + toast());
    }

    @Test
    public void messageCenterOpensWithTokenElseAfterFetching() throws Exception {
        StubServer.ensureStarted();
        model.setAuthorization("token");
        // With a token, the message center opens at once; without one, nothing starts until the
        // messages are fetched, two of them here.
        assertTrue(click(R.id.home_message).getComponent().getClassName().endsWith("MessageCenterActivity"));
        model.setAuthorization(null);
        assertNull(click(R.id.home_message));
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue((model.getMessages().size() + shadowOf(home).getNextStartedActivity().getComponent().getClassName()).matches("2.*MessageCenterActivity"));
    }

    @Test
    public void attractionTicketOpensItsPage() {
        Intent page = click(R.id.home_attraction);
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, page).setup().get();
        // The attraction page is opened with intent_type 0, titled 景点门票, and loads the union page
        // URL in its WebView.
        assertTrue((page.getIntExtra("intent_type", -1) + " " + text(d, R.id.message_detail_title) + " "
                + shadowOf((WebView) d.findViewById(R.id.message_detail_web)).getLastLoadedUrl()).startsWith("0 景点门票 https://union.lvmama.com/"));
    }

    @Test
    public void mapPageGetsLocationPhoneBizAndMapType() {
        // Without a location or user, only biz and maptype are in jump_url.
        assertEquals(Set.of("biz", "maptype"), Uri.parse(click(R.id.home_map).getStringExtra("jump_url")).getQueryParameterNames());
        model.setLocation(json(Map.of("latitude", 39.9, "longitude", 116.4), LocationInfo.class));
        model.setUser(json(Map.of("userPhone", "13800000000"), LyUser.class));
        Uri url = Uri.parse(click(R.id.home_map).getStringExtra("jump_url"));
        // Each expected key=value is rebuilt from the parsed URL, so a missing parameter shows as
        // key=null in the failure.
        for (String p : "fromlat=39.9 fromlng=116.4 phone=13800000000 biz=1 maptype=baidu".split(" ")) {
            assertEquals(p, p.split("=")[0] + "=" + url.getQueryParameter(p.split("=")[0]));
        }
    }

    @Test
    public void popupRepeatAndVersionRules() {
        // click(0) builds home without clicking, so its first fragment can serve as the
        // presenter's view.
        click(0);
        MainHomePresenter p = new MainHomePresenter((MainHomeView) home.getSupportFragmentManager().getFragments().get(0));
        p.appModel = model;
        // Three calls with the same list leave 春运 as the popup, with two dialogs shown and a count
        // of 1; a different list shows a third dialog and resets the count to 0.
        for (int i = 0; i < 3; i++) p.showPopup(popups("春运", "暑期"));
        assertEquals("春运 2 1", model.getPopup().getTitle() + " " + ShadowDialog.getShownDialogs().size() + " " + model.getPopupCount());
        p.showPopup(popups("暑期"));
        assertEquals("3 0", ShadowDialog.getShownDialogs().size() + " " + model.getPopupCount());
        // With versionName 2.0.9-debug, 2.0.10 counts as newer than 2.0.9, so segments are not
        // compared as text; an equal or older version, the two-part 2.1 and an empty string are
        // all rejected.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionName = "2.0.9-debug";
        assertTrue(p.isVersionNewer("2.1.0") && p.isVersionNewer("2.0.10"));
        assertFalse(p.isVersionNewer("2.0.9") || p.isVersionNewer("1.9.9") || p.isVersionNewer("2.1") || p.isVersionNewer(""));
    }

    /**
     * Builds AllInformation whose appPop list has one entry per title, using the title as the
     * picture URL, the title and the jump URL.
     */
    private static AllInformation popups(String... titles) {
        return json(Map.of("appPop", Arrays.stream(titles).map(t -> Map.of("pictureUrl", t, "title", t, "jumpUrl", t)).toArray()), AllInformation.class);
    }
}
