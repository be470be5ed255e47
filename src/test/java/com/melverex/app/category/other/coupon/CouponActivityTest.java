package com.melverex.app.category.other.coupon;

import static core.shared.app.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.LyUser;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void pagesAddUpRefreshReloadsAndTheChoiceIsKept() throws Exception {
        StubServer.ensureStarted();
        AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
        model.setUser(JsonUtils.get().getMapper().convertValue(Map.of("userId", "501"), LyUser.class));
        CouponActivity screen = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.coupon_list);
        idleMainUntil(() -> list.getCount() == 20, 5000);
        screen.findViewById(R.id.coupon_more).performClick();
        idleMainUntil(() -> list.getCount() == 22, 5000);
        screen.findViewById(R.id.coupon_refresh).performClick();
        idleMainUntil(() -> list.getCount() == 20, 5000);
        assertEquals("新用户立减券 ¥10", list.getItemAtPosition(0));
        list.performItemClick(null, 1, 0);
        assertEquals("802", model.getSelectedCoupon().getId());
        assertTrue(screen.isFinishing());
    }
}
