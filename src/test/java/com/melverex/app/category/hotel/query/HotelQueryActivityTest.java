package com.melverex.app.category.hotel.query;

import static com.melverex.app.category.hotel.HotelTests.pojo;
import static com.melverex.app.category.hotel.HotelTests.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.hotel.HotelTests;
import com.melverex.app.pojo.HotelPriceRange;
import com.melverex.app.pojo.HotelStar;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import core.shared.app.TestSupport;
import core.shared.app.model.AppModel;
import core.shared.app.service.HotelService;
import io.reactivex.Observable;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HotelQueryActivityTest {
    private final AppModel model = HotelTests.stay();

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private void filter() {
        LinkedHashMap<String, HotelStar> stars = new LinkedHashMap<>();
        stars.put("4", pojo(HotelStar.class, "hotelStarDesc", "四星/高档"));
        stars.put("5", pojo(HotelStar.class, "hotelStarDesc", "五星/豪华"));
        model.setStars(stars);
        LinkedHashMap<String, HotelPriceRange> prices = new LinkedHashMap<>();
        prices.put("4", pojo(HotelPriceRange.class, "priceRangeDesc", "¥600以上"));
        model.setPriceRanges(prices);
    }

    @Test
    public void loadsFilteredPagesSearchesKeywordAndShowsDistricts() throws Exception {
        StubServer.ensureStarted();
        filter();
        HotelQueryActivity query = Robolectric.buildActivity(HotelQueryActivity.class).setup().get();
        ListView list = query.findViewById(R.id.hotel_query_list);
        TestSupport.idleMainUntil(() -> list.getCount() > 0, 5000);
        assertEquals(asList("北京王府井大酒店 五星/豪华 ¥880起"), rows(list));
        ((EditText) query.findViewById(R.id.hotel_query_keyword)).setText("如家");
        query.findViewById(R.id.hotel_query_search).performClick();
        TestSupport.idleMainUntil(() -> rows(list).get(0).startsWith("如家快捷酒店"), 5000);
        query.findViewById(R.id.hotel_query_district).performClick();
        ListView districts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(asList("不限", "东城区", "朝阳区", "海淀区"), rows(districts));
    }

    @Test
    public void pageBodyHoldsOnlyNonEmptyKeys() {
        Map<?, ?>[] body = new Map<?, ?>[1];
        ((App) RuntimeEnvironment.getApplication()).hotelService = (HotelService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{HotelService.class}, (p, method, args) -> {
                    if (method.getName().equals("searchHotels")) body[0] = (Map<?, ?>) args[2];
                    return Observable.empty();
                });
        filter();
        model.setKeyword("");
        Robolectric.buildActivity(HotelQueryActivity.class).setup();
        assertEquals("{city_code=110100, hotel_star=4,5, order_by=0, page=1, price_range=4}", new TreeMap<>(body[0]).toString());
    }
}
