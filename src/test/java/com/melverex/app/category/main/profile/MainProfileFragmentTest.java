package com.melverex.app.category.main.profile;

import static core.shared.app.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.pojo.LyUser;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import core.shared.app.base.BaseActivity;
import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;
import stubserver.RailwayEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainProfileFragmentTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
    private BaseActivity main;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        MainActivity.selectedTabId = R.id.main_bottom_navigation_home;
        RailwayEndpoints.account = null;
    }

    private void open(String userId, String authorization) throws Exception {
        StubServer.ensureStarted();
        ARouter.openLog();
        model.setUser(userId == null ? null : JsonUtils.get().getMapper().convertValue(Map.of("userId", userId, "userPhone", "0"), LyUser.class));
        model.setAuthorization(authorization);
        MainActivity.selectedTabId = R.id.main_bottom_navigation_profile;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Clicks and checks the screen of the path opened; one another issue has not added yet shows as ARouter's "no route" line. */
    private void opens(int id, String path) {
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            assertTrue(path, ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("path [" + path + "]")));
            ShadowLog.clear();
            return;
        }
        Postcard card = ARouter.getInstance().build(path);
        LogisticsCenter.completion(card);
        assertEquals(card.getDestination().getName(), next.getComponent().getClassName());
    }

    @Test
    public void gatesAskForTheUserOrTheRailwayLoginAndOtherScreensOpen() throws Exception {
        open(null, null);
        assertEquals("登录/注册", text(R.id.profile_user));
        opens(R.id.profile_user, "/user/lyLogin");
        opens(R.id.profile_tickets, "/user/lyLogin");
        opens(R.id.profile_coupons, "/user/lyLogin");
        assertEquals("请登录后查看", ShadowToast.getTextOfLatestToast());
        opens(R.id.profile_messages, "/user/lyLogin");
        opens(R.id.profile_orders, "/user/login");
        opens(R.id.profile_account, "/user/login");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        opens(R.id.profile_setting, "/other/setting");
        opens(R.id.profile_about, "/other/about");
        opens(R.id.profile_recommend, "/other/recommend");
    }

    @Test
    public void showsTheLoadedUserAndLogsOut() throws Exception {
        open("501", "tk");
        main.findViewById(R.id.profile_user).performClick();
        idleMainUntil(() -> text(R.id.profile_user).equals("13800138000"), 5000);
        opens(R.id.profile_coupons, "/other/coupon");
        opens(R.id.profile_messages, "/message/center");
        opens(R.id.profile_orders, "/order/noComplete");
        main.findViewById(R.id.profile_logout).performClick();
        assertNull(model.getUser());
        assertEquals("登录/注册", text(R.id.profile_user));
        model.setUser(JsonUtils.get().getMapper().convertValue(Map.of("userId", "501"), LyUser.class));
        main.findViewById(R.id.profile_tickets).performClick();
        assertEquals(R.id.main_bottom_navigation_approval, ((RadioGroup) main.findViewById(R.id.main_bottom_navigation)).getCheckedRadioButtonId());
    }

    @Test
    public void refreshClicksShowLoadingOncePerBurst() throws Exception {
        open(null, null);
        main.findViewById(R.id.profile_refresh).performClick();
        assertTrue(main.isLoading());
        main.hideLoading();
        main.findViewById(R.id.profile_refresh).performClick();
        assertFalse(main.isLoading());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.profile_refresh).performClick();
        assertTrue(main.isLoading());
    }

    @Test
    public void railwayChainKeepsOrResetsTheAuthorization() throws Exception {
        RailwayEndpoints.account = "zhangwei12306";
        open(null, "tk");
        main.findViewById(R.id.profile_railway_refresh).performClick();
        idleMainUntil(() -> !main.isLoading(), 5000);
        assertEquals("tk", model.getAuthorization());
        RailwayEndpoints.account = null;
        main.findViewById(R.id.profile_railway_refresh).performClick();
        idleMainUntil(() -> !main.isLoading(), 5000);
        assertNull(model.getAuthorization());
        assertEquals("12306账户未登录", text(R.id.profile_railway));
    }

    @Test
    public void customerServiceGetsTheUserAndOpensTitled() throws Exception {
        Unicorn.init("test");
        open("501", null);
        main.findViewById(R.id.profile_service).performClick();
        assertEquals("[{\"key\":\"mobile_phone\",\"label\":\"手机号码\",\"value\":\"0\"},{\"key\":\"app_name\",\"label\":\"应用名称\",\"value\":\"高铁时刻表\"},"
                + "{\"key\":\"channel\",\"label\":\"应用渠道\",\"value\":\"official\"},{\"key\":\"version\",\"label\":\"应用版本\",\"value\":\"1.0.0\"}]",
                Unicorn.getUserInfo().data);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("联系客服", Robolectric.buildActivity(ServiceMessageActivity.class, next).setup().get().getTitle());
    }
}
