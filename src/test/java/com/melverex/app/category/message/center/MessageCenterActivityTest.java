package com.melverex.app.category.message.center;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.message.detail.MessageDetailActivity;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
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
        StubServer server = StubServer.ensureStarted();
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TestSupport.idleMainUntil(() -> a.listView.getCount() == 2, 5000);
        Map<String, Object> row = new HashMap<>();
        row.put("type", 2);
        row.put("title", "退票通知");
        row.put("jumpUrl", "https://m.travel.example/refund");
        row.put("createTime", "2024-03-01 08:00:00");
        server.table("messages").add(row);
        try {
            a.onRefresh();
            assertTrue(a.refreshLayout.isRefreshing());
            TestSupport.idleMainUntil(() -> a.listView.getCount() == 3, 5000);
            assertFalse(a.refreshLayout.isRefreshing());
        } finally {
            server.table("messages").remove(row);
        }
        shadowOf(a.listView).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertEquals("退票通知", ((TextView) d.findViewById(R.id.message_detail_title)).getText().toString());
        assertEquals("https://m.travel.example/refund", shadowOf((android.webkit.WebView) d.findViewById(R.id.message_detail_web)).getLastLoadedUrl());
        // the model keeps the list: a new message center shows it without a request
        assertEquals(3, Robolectric.buildActivity(MessageCenterActivity.class).setup().get().listView.getCount());
    }
}
