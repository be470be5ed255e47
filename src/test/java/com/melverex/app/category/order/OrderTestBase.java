package com.melverex.app.category.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.main.MainActivity;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.norvevex.gaotieshikebiao.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import base.common.app.category.main.approval.MainTabHolder;
import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;
import stubserver.*;

/** What the order and payment screen tests share: the server, the model with the seeded user, waiting, clicks. */
@RunWith(RobolectricTestRunner.class)
public abstract class OrderTestBase {

    protected final App app = (App) RuntimeEnvironment.getApplication();
    protected final AppModel model = app.appModel;
    protected StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.ensureStarted();
        model.setUser(json(Map.of("userId", "501"), LyUser.class));
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        RailwayEndpoints.account = null;
        MainTabHolder.selectedTab = 0;
        MainActivity.selectedTabId = R.id.main_bottom_navigation_home;
    }

    protected static <T> T json(Object value, Class<T> type) {
        return JsonUtils.getInstance().getMapper().convertValue(value, type);
    }

    protected LyOrder order(String id, ServiceTypeEnum type) {
        LyOrder order = json(server.find("orders", "orderId", id).get(0), LyOrder.class);
        model.setOrder(order);
        model.setServiceType(type);
        return order;
    }

    protected static void until(BooleanSupplier done) throws Exception {
        TestSupport.idleMainUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        }, 10000);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String nextScreen(Activity a) {
        String name = next(a).getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
