package com.melverex.app.category.main.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.message.detail.MessageDetailActivity;
import com.melverex.app.pojo.AllInformation;
import com.melverex.app.pojo.LocationInfo;
import com.melverex.app.pojo.LyUser;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import core.shared.app.module.main.home.MainHomeView;
import core.shared.app.util.JsonUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainHomeExtrasTest {

    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
    private FragmentActivity home;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /** Opens home, lets its delayed start set up the buttons, clicks one; returns what it started. */
    private Intent click(int id) {
        MainActivity.selectedTabId = R.id.main_bottom_navigation_home;
        model.setSelectedCalendar(Calendar.getInstance());
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (id != 0) home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static <T> T of(Class<T> type, Object fields) {
        return JsonUtils.getInstance().getMapper().convertValue(fields, type);
    }

    private MainHomePresenter presenter() {
        click(0);
        MainHomePresenter p = new MainHomePresenter((MainHomeView) home.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.main_bottom_navigation_home)));
        p.appModel = model;
        return p;
    }

    private static AllInformation popups(String... titles) {
        return of(AllInformation.class, Map.of("appPop", Arrays.stream(titles).map(t -> Map.of("pictureUrl", t, "title", t, "jumpUrl", t)).toArray()));
    }

    @Test
    public void messageCenterOpensWithTokenElseAfterFetching() throws Exception {
        StubServer.ensureStarted();
        model.setAuthorization("token");
        assertTrue(click(R.id.home_message).getComponent().getClassName().endsWith("MessageCenterActivity"));
        model.setAuthorization(null);
        assertNull(click(R.id.home_message));
        TestSupport.idleMainUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("MessageCenterActivity"));
        assertEquals(2, model.getMessages().size());
    }

    @Test
    public void attractionTicketOpensItsPage() {
        Intent page = click(R.id.home_attraction);
        assertEquals(0, page.getIntExtra("intent_type", -1));
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, page).setup().get();
        assertEquals("景点门票", ((TextView) d.findViewById(R.id.message_detail_title)).getText().toString());
        assertTrue(shadowOf((WebView) d.findViewById(R.id.message_detail_web)).getLastLoadedUrl().startsWith("https://union.lvmama.com/"));
    }

    @Test
    public void mapPageGetsLocationPhoneBizAndMapType() {
        model.setLocation(of(LocationInfo.class, Map.of("latitude", 39.9, "longitude", 116.4)));
        model.setUser(of(LyUser.class, Map.of("userPhone", "13800000000")));
        Uri url = Uri.parse(click(R.id.home_map).getStringExtra("jump_url"));
        for (String p : "fromlat=39.9 fromlng=116.4 phone=13800000000 biz=1 maptype=baidu".split(" ")) {
            assertEquals(p, p.split("=")[0] + "=" + url.getQueryParameter(p.split("=")[0]));
        }
    }

    @Test
    public void mapParamsWithoutLocationOrUserAreBizAndMapType() {
        assertEquals(Set.of("biz", "maptype"), Uri.parse(click(R.id.home_map).getStringExtra("jump_url")).getQueryParameterNames());
    }

    @Test
    public void popupShowsFirstRepeatsOnceAndResetsForANewOne() {
        MainHomePresenter p = presenter();
        int before = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 3; i++) p.showPopup(popups("春运", "暑期"));
        assertEquals("春运", model.getPopup().getTitle());
        assertEquals(before + 2, ShadowDialog.getShownDialogs().size());
        assertEquals(1, model.getPopupCount());
        p.showPopup(popups("暑期"));
        assertEquals(before + 3, ShadowDialog.getShownDialogs().size());
        assertEquals(0, model.getPopupCount());
    }

    @Test
    public void versionRule() {
        MainHomePresenter p = presenter();
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionName = "2.0.9-debug";
        assertTrue(p.isVersionNewer("2.1.0") && p.isVersionNewer("2.0.10") && p.isVersionNewer("3.0.0"));
        assertFalse(p.isVersionNewer("2.0.9") || p.isVersionNewer("1.9.9") || p.isVersionNewer("2.1") || p.isVersionNewer(""));
    }
}
