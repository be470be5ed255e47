/*
 * Robolectric tests for the profile tab and the screens it leads to: menu routing, SMS login, the
 * railway authorization chain, customer-service user info, and coupon paging. open starts the stub
 * server, sets the user and authorization, and selects the profile tab before MainActivity is
 * built. It also turns on router logging for opens. opens accepts either of two outcomes for a
 * click. One is that the click started the activity the router resolves for the path. The other is
 * that nothing was started but the router logged that path.
 */
package com.melverex.app.category.main.profile;

import static core.shared.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.other.coupon.CouponActivity;
import com.melverex.app.category.user.lylogin.LyLoginActivity;
import com.melverex.app.pojo.LyUser;
import com.norvevex.gaotieshikebiao.*;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import core.shared.app.base.BaseActivity;
import core.shared.app.model.AppModel;
import stubserver.*;

@RunWith(RobolectricTestRunner.class)
public class MainProfileFragmentTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
    private StubServer server;
    /**
     * The MainActivity built by open; menu and opens click inside it.
     */
    private BaseActivity main;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        MainActivity.selectedTabId = R.id.main_bottom_navigation_home;
        RailwayEndpoints.account = null;
    }

    private void open(String userId, String authorization) throws Exception {
        server = StubServer.ensureStarted();
        ARouter.openLog();
        // A null id means logged out. Phone "0" is what the customer-service test expects as
        // mobile_phone.
        model.setUser(userId == null ? null : json(Map.of("userId", userId, "userPhone", "0"), LyUser.class));
        model.setAuthorization(authorization);
        MainActivity.selectedTabId = R.id.main_bottom_navigation_profile;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A negative position clicks the user header. Any other value is an index into the menu list.
     */
    private void menu(int position) {
        if (position < 0) main.findViewById(R.id.profile_user).performClick();
        else ((ListView) main.findViewById(R.id.profile_menu)).performItemClick(null, position, 0);
    }

    private static String click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return toast();
    }

    private Intent opens(int position, String path) {
        menu(position);
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            // When no screen started, the path must appear in a router log line. Clearing the log
            // keeps that line from matching a later check.
            assertTrue(path, ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("path [" + path + "]")));
            ShadowLog.clear();
            return null;
        }
        Postcard card = ARouter.getInstance().build(path);
        // completion fills in the postcard's destination, so the started class can be compared
        // with the routed one.
        LogisticsCenter.completion(card);
        assertEquals(card.getDestination().getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void profileShowsUserGatesScreensLogsOutAndRefreshesOncePerBurst() throws Exception {
        open("501", null);
        menu(-1);
        // Clicking the header loads the user's phone into it.
        until(() -> text(main, R.id.profile_user).equals("13800138000"));
        opens(6, "/message/center");
        // Item 11 logs out. The items that follow run without a user.
        menu(11);
        assertNull(model.getUser());
        opens(3, "/user/lyLogin");
        opens(5, "/user/lyLogin");
        // Item 5 routes to the login screen and also toasts that login is required.
        assertEquals("请登录后查看", toast());
        opens(2, "/user/login");
        opens(4, "/user/login");
        opens(8, "/other/setting");
        opens(9, "/other/about");
        opens(10, "/other/recommend");
        menu(0);
        // Hides the spinner from the first click, so the next line shows whether the second click
        // started a load.
        main.hideLoading();
        menu(0);
        assertFalse(main.isLoading());
        // After one second of fake time passes, the next click loads again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        menu(0);
        assertTrue(main.isLoading());
    }

    /**
     * Types both fields, clicks the given button and returns the toast it produced.
     */
    private static String lyLogin(Activity s, String mobile, String code, int button) {
        type(s, R.id.lylogin_mobile, mobile);
        type(s, R.id.lylogin_code, code);
        return click(s, button);
    }

    @Test
    public void smsLoginWithToastsStoresUserAndHandsBackLoginInfo() throws Exception {
        open(null, null);
        LyLoginActivity s = Robolectric.buildActivity(LyLoginActivity.class, opens(-1, "/user/lyLogin")).setup().get();
        // Four validation toasts, in order: send with no number, submit with no number, submit
        // with a malformed number, and submit with a valid number but no code.
        assertEquals("请输入手机号码 请填写联系手机号码 请输入正确的手机号码 请填写手机验证码", lyLogin(s, "", "", R.id.lylogin_send) + " "
                + lyLogin(s, "", "1", R.id.lylogin_submit) + " " + lyLogin(s, "2370000111", "", R.id.lylogin_submit) + " "
                + lyLogin(s, "13700001111", "", R.id.lylogin_submit));
        lyLogin(s, "13700001111", "", R.id.lylogin_send);
        until(() -> "验证码已发送".equals(toast()));
        // Submits the code the stub server stored for this number in sms_codes.
        lyLogin(s, "13700001111", (String) server.find("sms_codes", "mobile", "13700001111").get(0).get("code"), R.id.lylogin_submit);
        until(s::isFinishing);
        assertEquals("13700001111 13700001111 true", model.getUserMobile() + " " + model.getUser().getUserPhone() + " "
                + shadowOf(s).getResultIntent().getStringExtra(LyLoginActivity.LOGIN_INFO).contains("13700001111"));
    }

    @Test
    public void railwayChainKeepsOrResetsAuthorization() throws Exception {
        RailwayEndpoints.account = "zhangwei12306";
        open(null, null);
        menu(1);
        until(() -> !main.isLoading());
        String token = model.getAuthorization();
        menu(1);
        until(() -> !main.isLoading());
        // A second run of item 1 keeps the same token, which has the form "tk" followed by digits.
        assertTrue(token.matches("tk\\d+") && token.equals(model.getAuthorization()));
        opens(4, "/order/noComplete");
        RailwayEndpoints.account = null;
        menu(1);
        until(() -> !main.isLoading());
        // Without a railway account, the chain clears the authorization.
        assertNull(model.getAuthorization());
    }

    @Test
    public void customerServiceGetsUserInfoAndOpensTitled() throws Exception {
        Unicorn.init("test");
        open("501", null);
        menu(7);
        // Single quotes are swapped for double quotes so the expected JSON needs no escaping.
        assertEquals(("[{'key':'mobile_phone','label':'手机号码','value':'0'},{'key':'app_name','label':'应用名称','value':'高铁时刻表'},"
                + "{'key':'channel','label':'应用渠道','value':'official'},{'key':'version','label':'应用版本','value':'1.0.0'}]").replace('\'', '"'),
                Unicorn.getUserInfo().data);
        assertEquals("联系客服", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void couponPagesRefreshAndChoice() throws Exception {
        open("501", null);
        // Adds 17 coupons for user 501: the first page shows 20, "more" brings it to 21, and
        // refresh goes back to 20.
        for (int i = 0; i < 17; i++) server.table("coupons").add(Map.of("id", "9" + i, "userId", "501", "amount", 5));
        CouponActivity s = Robolectric.buildActivity(CouponActivity.class, opens(5, "/other/coupon")).setup().get();
        ListView list = s.findViewById(R.id.coupon_list);
        until(() -> list.getCount() == 20);
        click(s, R.id.coupon_more);
        until(() -> list.getCount() == 21);
        click(s, R.id.coupon_refresh);
        until(() -> list.getCount() == 20);
        list.performItemClick(null, 1, 0);
        // Clicking position 1 stores that coupon, id 802, as the selected coupon.
        assertEquals("802", model.getSelectedCoupon().getId());
    }
}
