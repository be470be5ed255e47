package com.melverex.app.category.main.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.message.center.MessageCenterActivity;
import com.melverex.app.category.message.detail.MessageDetailActivity;
import com.melverex.app.pojo.AllInformation;
import com.melverex.app.pojo.LocationInfo;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.enumeration.IntentTypeEnum;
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
import java.util.List;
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

    private FragmentActivity click(int id) {
        MainActivity.selectedTabId = R.id.main_bottom_navigation_home;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (id != 0) home.findViewById(id).performClick();
        return home;
    }

    private static <T> T of(Class<T> type, Map<String, Object> fields) {
        return JsonUtils.getInstance().getMapper().convertValue(fields, type);
    }

    private MainHomePresenter presenter() {
        MainHomePresenter p = new MainHomePresenter((MainHomeView) click(0).getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.main_bottom_navigation_home)));
        p.appModel = model;
        return p;
    }

    private static AllInformation popups(String... titles) {
        List<Map<String, Object>> pops = new java.util.ArrayList<>();
        for (String t : titles) pops.add(Map.of("pictureUrl", t + ".png", "title", t, "jumpUrl", "https://m.travel.example/" + t));
        return of(AllInformation.class, Map.of("appPop", pops));
    }

    private Uri mapUrl() {
        return Uri.parse(shadowOf(click(R.id.home_map)).getNextStartedActivity().getStringExtra("jump_url"));
    }

    @Test
    public void messageCenterOpensWithTokenElseAfterFetching() throws Exception {
        StubServer.ensureStarted();
        model.setAuthorization("token");
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(click(R.id.home_message)).getNextStartedActivity().getComponent().getClassName());
        model.setAuthorization(null);
        click(R.id.home_message);
        TestSupport.idleMainUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, model.getMessages().size());
    }

    @Test
    public void attractionTicketOpensItsPage() {
        click(R.id.home_attraction);
        android.content.Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntentTypeEnum.ATTRACTION_INTENT_TYPE.ordinal(), page.getIntExtra("intent_type", -1));
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, page).setup().get();
        assertEquals("景点门票", ((TextView) d.findViewById(R.id.message_detail_title)).getText().toString());
        assertTrue(shadowOf((WebView) d.findViewById(R.id.message_detail_web)).getLastLoadedUrl().startsWith("https://union.lvmama.com/"));
    }

    @Test
    public void mapPageGetsLocationPhoneBizAndMapType() {
        model.setLocation(of(LocationInfo.class, Map.of("latitude", 39.9, "longitude", 116.4)));
        model.setUser(of(LyUser.class, Map.of("userPhone", "13800000000")));
        Uri url = mapUrl();
        assertEquals("39.9,116.4,13800000000,1,baidu", String.join(",", url.getQueryParameter("fromlat"),
                url.getQueryParameter("fromlng"), url.getQueryParameter("phone"), url.getQueryParameter("biz"), url.getQueryParameter("maptype")));
    }

    @Test
    public void mapParamsWithoutLocationOrUserAreBizAndMapType() {
        assertEquals(Set.of("biz", "maptype"), mapUrl().getQueryParameterNames());
    }

    @Test
    public void popupShowsTheFirstOne() {
        presenter().showPopup(popups("春运", "暑期"));
        assertEquals("春运", ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.alertTitle).toString());
    }

    @Test
    public void popupRepeatsOnceAndResetsForANewOne() {
        MainHomePresenter p = presenter();
        int before = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 3; i++) p.showPopup(popups("春运"));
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
