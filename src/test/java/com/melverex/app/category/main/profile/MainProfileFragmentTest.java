package com.melverex.app.category.main.profile;

import static core.shared.app.TestSupport.idleMainUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.other.coupon.CouponActivity;
import com.melverex.app.category.user.lylogin.LyLoginActivity;
import com.melverex.app.pojo.LyUser;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Map;

import core.shared.app.base.BaseActivity;
import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;
import stubserver.*;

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

    /** Clicks; the path's screen opened, or one another issue has not added yet is ARouter's logged "no route" for it. */
    private Intent opens(int id, String path) {
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            assertTrue(path, ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("path [" + path + "]")));
            ShadowLog.clear();
            return null;
        }
        Postcard card = ARouter.getInstance().build(path);
        LogisticsCenter.completion(card);
        assertEquals(card.getDestination().getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void profileShowsTheUserGatesItsScreensAndLogsOut() throws Exception {
        open("501", null);
        main.findViewById(R.id.profile_user).performClick();
        idleMainUntil(() -> text(R.id.profile_user).equals("13800138000"), 5000);
        opens(R.id.profile_messages, "/message/center");
        main.findViewById(R.id.profile_logout).performClick();
        assertNull(model.getUser());
        assertEquals("登录/注册", text(R.id.profile_user));
        opens(R.id.profile_tickets, "/user/lyLogin");
        opens(R.id.profile_coupons, "/user/lyLogin");
        assertEquals("请登录后查看", ShadowToast.getTextOfLatestToast());
        opens(R.id.profile_account, "/user/login");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        opens(R.id.profile_orders, "/user/login");
        opens(R.id.profile_setting, "/other/setting");
        opens(R.id.profile_about, "/other/about");
        opens(R.id.profile_recommend, "/other/recommend");
        model.setAuthorization("tk");
        opens(R.id.profile_orders, "/order/noComplete");
    }

    private String lyLogin(LyLoginActivity screen, int button, String mobile, String code) {
        ((EditText) screen.findViewById(R.id.lylogin_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.lylogin_code)).setText(code);
        screen.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void smsLoginStoresTheUserAndHandsBackTheLoginInfo() throws Exception {
        open(null, null);
        LyLoginActivity screen = Robolectric.buildActivity(LyLoginActivity.class, opens(R.id.profile_user, "/user/lyLogin")).setup().get();
        assertEquals("请输入手机号码", lyLogin(screen, R.id.lylogin_send, "", ""));
        lyLogin(screen, R.id.lylogin_send, "13700001111", "");
        idleMainUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000);
        String code = (String) StubServer.ensureStarted().find("sms_codes", "mobile", "13700001111").get(0).get("code");
        lyLogin(screen, R.id.lylogin_submit, "13700001111", code);
        idleMainUntil(screen::isFinishing, 5000);
        assertEquals("13700001111", model.getUserMobile());
        assertEquals("13700001111", model.getUser().getUserPhone());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra(LyLoginActivity.LOGIN_INFO).contains("13700001111"));
    }

    @Test
    public void loginToastsCheckTheMobileFirst() throws Exception {
        open(null, null);
        LyLoginActivity screen = Robolectric.buildActivity(LyLoginActivity.class, opens(R.id.profile_user, "/user/lyLogin")).setup().get();
        assertEquals("请输入正确的手机号码", lyLogin(screen, R.id.lylogin_send, "2370000111", ""));
        assertEquals("请填写联系手机号码", lyLogin(screen, R.id.lylogin_submit, "", "1234"));
        assertEquals("请输入正确的手机号码", lyLogin(screen, R.id.lylogin_submit, "2370000111", ""));
        assertEquals("请填写手机验证码", lyLogin(screen, R.id.lylogin_submit, "13700001111", ""));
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

    @Test
    public void couponPagesAddUpRefreshReloadsAndTheChoiceIsKept() throws Exception {
        open("501", null);
        CouponActivity screen = Robolectric.buildActivity(CouponActivity.class, opens(R.id.profile_coupons, "/other/coupon")).setup().get();
        ListView list = screen.findViewById(R.id.coupon_list);
        idleMainUntil(() -> list.getCount() == 20, 5000);
        screen.findViewById(R.id.coupon_more).performClick();
        idleMainUntil(() -> list.getCount() == 22, 5000);
        screen.findViewById(R.id.coupon_refresh).performClick();
        idleMainUntil(() -> list.getCount() == 20, 5000);
        list.performItemClick(null, 1, 0);
        assertEquals("802", model.getSelectedCoupon().getId());
        assertTrue(screen.isFinishing());
    }
}
