package com.melverex.app.category.message.center;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import core.shared.app.TestSupport;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void loadsRefreshesOpensDetailThenShowsCache() throws Exception {
        List<Map<String, Object>> table = StubServer.ensureStarted().table("messages");
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TestSupport.idleMainUntil(() -> a.listView.getCount() == 2, 5000);
        Map<String, Object> row = Map.of("type", 2, "title", "退票通知", "jumpUrl", "https://m.travel.example/r", "createTime", "2024-03");
        table.add(row);
        try {
            a.onRefresh();
            assertTrue(a.refreshLayout.isRefreshing());
            TestSupport.idleMainUntil(() -> a.listView.getCount() == 3 && !a.refreshLayout.isRefreshing(), 5000);
        } finally {
            table.remove(row);
        }
        shadowOf(a.listView).performItemClick(0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertTrue(detail.getComponent().getClassName().endsWith("MessageDetailActivity"));
        assertEquals("退票通知 https://m.travel.example/r", detail.getStringExtra("title") + " " + detail.getStringExtra("jump_url"));
        // the model keeps the list: a new message center shows it without a request
        assertEquals(3, Robolectric.buildActivity(MessageCenterActivity.class).setup().get().listView.getCount());
    }
}
