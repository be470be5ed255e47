/*
 * Loads the message center from the stub server, refreshes it, opens a message's detail screen,
 * and checks that a second screen shows the rows at once without waiting, from what was stored
 * before.
 */
package com.melverex.app.category.message.center;

import static core.shared.app.TestSupport.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void loadsRefreshesOpensDetailThenShowsCache() throws Exception {
        StubServer.ensureStarted();
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        until(() -> a.listView.getCount() == 2);
        // onRefresh marks the layout refreshing right away, and the flag clears when the reload
        // ends.
        a.onRefresh();
        assertTrue(a.refreshLayout.isRefreshing());
        until(() -> !a.refreshLayout.isRefreshing());
        shadowOf(a.listView).performItemClick(0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertTrue(detail.getComponent().getClassName().endsWith("MessageDetailActivity"));
        // The detail intent carries the message's title and jump URL as extras.
        assertEquals("新用户优惠券 https://m.travel.example/coupon/new", detail.getStringExtra("title") + " " + detail.getStringExtra("jump_url"));
        // No until here: the two rows are present right after setup.
        assertEquals(2, Robolectric.buildActivity(MessageCenterActivity.class).setup().get().listView.getCount());
    }
}
