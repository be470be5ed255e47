package com.melverex.app.category.other.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.enumeration.CacheKeyEnum;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import core.shared.app.TestSupport;
import core.shared.app.util.CacheUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private SettingActivity open(String installed) {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = installed;
        return a;
    }

    @Test
    public void checkUpdateOffersOnlyANewerVersion() throws Exception {
        StubServer.ensureStarted();
        open("1.0.0").findViewById(R.id.setting_check_update).performClick();
        TestSupport.idleMainUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("最新版本 1.1.2，是否更新？", message.getText().toString());
        open("1.1.2-debug").findViewById(R.id.setting_check_update).performClick();
        TestSupport.idleMainUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void clearCacheResetsCachedValues() {
        SettingActivity a = open("1.0.0");
        SettingPresenter p = (SettingPresenter) a.presenter;
        CacheUtils.put(CacheKeyEnum.ADVERTISEMENT, Map.of("title", "春运"));
        p.appModel.setCachedPassengers(new LinkedHashMap<>());
        a.findViewById(R.id.setting_clear_cache).performClick();
        assertNull(p.appModel.getAdvertisement());
        assertNull(p.appModel.getCachedPassengers());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }
}
