/*
 * Tests the settings screen's update check against a faked installed version, the clearing of
 * cached passengers, and the recommend screen it opens. The stub server supplies the latest
 * version and the recommended apps.
 */
package com.melverex.app.category.other.setting;

import static core.shared.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.other.recommend.RecommendActivity;
import com.norvevex.gaotieshikebiao.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private SettingActivity open() throws Exception {
        StubServer.ensureStarted();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * The installed versionName is written into the shadow package manager before the click, so
     * the update check compares the server version with this value.
     */
    private SettingActivity checkUpdate(String installed) throws Exception {
        SettingActivity a = open();
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = installed;
        a.findViewById(R.id.setting_check_update).performClick();
        until(() -> !a.isLoading());
        return a;
    }

    @Test
    public void checkUpdateOffersOnlyANewerVersionAndClearCacheResets() throws Exception {
        // Installed 1.0.0 against server 1.1.2 gets an update prompt.
        checkUpdate("1.0.0");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("最新版本 1.1.2，是否更新？", message.getText().toString());
        SettingActivity a = checkUpdate("1.1.2-debug");
        // "1.1.2-debug" gets no update prompt, so the suffix does not make it count as older.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        SettingPresenter p = (SettingPresenter) a.presenter;
        // A non-null empty map makes the clear observable, because afterwards the cache reads
        // null.
        p.appModel.setCachedPassengers(new LinkedHashMap<>());
        a.findViewById(R.id.setting_clear_cache).performClick();
        assertEquals("null 清除缓存成功", p.appModel.getCachedPassengers() + " " + toast());
    }

    @Test
    public void recommendListsTheAppsOfTheType() throws Exception {
        SettingActivity s = open();
        s.findViewById(R.id.setting_recommend).performClick();
        // The recommend screen is built from the intent the settings screen started, then polled
        // until its adapter is set.
        ListView list = Robolectric.buildActivity(RecommendActivity.class, shadowOf(s).getNextStartedActivity()).setup().get()
                .findViewById(R.id.recommend_list);
        until(() -> list.getAdapter() != null);
        assertEquals("1 酒店预订助手", list.getCount() + " " + list.getItemAtPosition(0));
    }
}
