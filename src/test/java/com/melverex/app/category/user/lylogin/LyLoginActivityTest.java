package com.melverex.app.category.user.lylogin;

import static core.shared.app.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import core.shared.app.model.AppModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LyLoginActivityTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
    private final LyLoginActivity screen = Robolectric.buildActivity(LyLoginActivity.class).setup().get();

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private String click(int id, String mobile, String code) {
        ((EditText) screen.findViewById(R.id.lylogin_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.lylogin_code)).setText(code);
        screen.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void smsCodeLogsInAndHandsBackLoginInfo() throws Exception {
        StubServer server = StubServer.ensureStarted();
        assertEquals("请输入手机号码", click(R.id.lylogin_send, "", ""));
        assertEquals("请输入正确的手机号码", click(R.id.lylogin_send, "1370000111", ""));
        click(R.id.lylogin_send, "13700001111", "");
        idleMainUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000);
        click(R.id.lylogin_submit, "13700001111", (String) server.find("sms_codes", "mobile", "13700001111").get(0).get("code"));
        idleMainUntil(screen::isFinishing, 5000);
        assertEquals("13700001111", model.getUserMobile());
        assertEquals("13700001111", model.getUser().getUserPhone());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra(LyLoginActivity.LOGIN_INFO).contains("13700001111"));
    }

    @Test
    public void loginChecksMobileBeforeCode() {
        assertEquals("请填写联系手机号码", click(R.id.lylogin_submit, "", ""));
        assertEquals("请输入正确的手机号码", click(R.id.lylogin_submit, "2380013800", ""));
        assertEquals("请填写手机验证码", click(R.id.lylogin_submit, "13800138000", ""));
    }
}
