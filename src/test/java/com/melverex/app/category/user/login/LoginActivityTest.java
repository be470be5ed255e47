package com.melverex.app.category.user.login;

import static com.melverex.app.category.train.station.StationActivityTest.model;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvevex.gaotieshikebiao.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import core.shared.app.TestSupport;
import stubserver.*;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity a;

    @Before
    public void open() throws Exception {
        StubServer.ensureStarted();
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.idleMainUntil(() -> !a.isLoading() && a.captcha.getDrawable() != null, 5000);
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private void tap(int x, int y) {
        a.captcha.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String login() {
        a.findViewById(R.id.login_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wrongCaptchaGetsANewOneRightOneSignsIn() throws Exception {
        a.account.setText("zhang.wei@example.com");
        a.password.setText("secret66");
        tap(40, 20);
        assertEquals("验证码校验失败", login());
        TestSupport.idleMainUntil(() -> !a.isLoading(), 5000);
        assertEquals("", a.getCaptchaAnswer());
        tap(40, 80);
        tap(150, 120);
        login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.idleMainUntil(a::isFinishing, 5000);
        assertEquals("登录成功 zhang.wei@example.com", ShadowToast.getTextOfLatestToast() + " " + RailwayEndpoints.account);
        assertEquals("zhang.wei@example.com", model().getAccount());
    }

    @Test
    public void inputsAreCheckedAccountPasswordThenCaptcha() {
        assertEquals("请输入12306登录账号", login());
        a.account.setText("zhangwei12306");
        assertEquals("请输入登录密码", login());
        a.password.setText("secret66");
        assertEquals("请选择验证码", login());
    }
}
