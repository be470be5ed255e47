package com.melverex.app.category.hotel.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.hotel.HotelTests;
import com.melverex.app.category.hotel.fill.FillHotelOrderActivity;
import com.melverex.app.pojo.LyUser;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {
    private final AppModel model = HotelTests.stay();

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /** Opens the hotel, waits for its rooms and picks the first; answers the screen the booking opens. */
    public static Intent bookFirstRoom(String hotelId) throws Exception {
        StubServer.ensureStarted();
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class,
                new Intent().putExtra("hotel_id", hotelId)).setup().get();
        ListView rooms = detail.findViewById(R.id.hotel_detail_rooms);
        TestSupport.idleMainUntil(() -> rooms.getCount() > 0, 5000);
        rooms.performItemClick(null, 0, 0);
        TestSupport.idleMainUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showsHotelAndBooksRoomOnlyWhenLoggedIn() throws Exception {
        StubServer.ensureStarted();
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class,
                new Intent().putExtra("hotel_id", "h1001")).setup().get();
        ListView rooms = detail.findViewById(R.id.hotel_detail_rooms);
        TestSupport.idleMainUntil(() -> rooms.getCount() == 2, 5000);
        assertEquals("北京王府井大酒店 五星/豪华", ((TextView) detail.findViewById(R.id.hotel_detail_name)).getText());
        assertEquals(model.getStartDate() + " 至 " + model.getEndDate() + " 共2晚",
                ((TextView) detail.findViewById(R.id.hotel_detail_dates)).getText());
        rooms.performItemClick(null, 0, 0);
        TestSupport.idleMainUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("请登录后预定", ShadowToast.getTextOfLatestToast());
        model.setUser(HotelTests.pojo(LyUser.class, "userId", "u6"));
        assertEquals(FillHotelOrderActivity.class.getName(), bookFirstRoom("h1001").getComponent().getClassName());
        assertEquals(1760f, model.getTotalAmount(), 0);
    }
}
