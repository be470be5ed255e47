package com.melverex.app.category.other.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import core.shared.app.TestSupport;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void listsTheAppsOfTheTypeAndOpensOne() throws Exception {
        StubServer.ensureStarted();
        RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        TestSupport.idleMainUntil(() -> a.listView.getCount() == 3, 5000);
        assertEquals("酒店预订助手", a.listView.getItemAtPosition(1));
        shadowOf(a.listView).performItemClick(1);
        assertEquals("https://apps.travel.example/android/hotel.apk", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
