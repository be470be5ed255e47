package com.melverex.app.category.hotel.city;

import static com.melverex.app.category.hotel.HotelTests.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.category.hotel.HotelTests;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import core.shared.app.model.AppModel;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {
    private final AppModel model = HotelTests.stay();

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void listsSortedCitiesAndSetsTheChosenOne() {
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        ListView list = city.findViewById(R.id.hotel_city_list);
        assertEquals(asList("北京", "成都", "广州", "杭州", "南京", "上海", "深圳", "西安"), rows(list));
        list.performItemClick(null, 5, 0);
        assertEquals("上海", model.getCity().getStationName());
        assertTrue(city.isFinishing());
        assertEquals("上海", model.getCachedHotelCity().getStationName());
    }

    @Test
    public void filtersByCaseSensitivePrefixOfNamePinyinOrShortPinyin() {
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        EditText filter = city.findViewById(R.id.hotel_city_filter);
        ListView list = city.findViewById(R.id.hotel_city_list);
        filter.setText("南");
        assertEquals(asList("南京"), rows(list));
        filter.setText("sh");
        assertEquals(asList("上海", "深圳"), rows(list));
        filter.setText("gz");
        assertEquals(asList("广州"), rows(list));
        filter.setText("BJ");
        assertTrue(rows(list).isEmpty());
        assertEquals(View.VISIBLE, city.findViewById(R.id.hotel_city_no_result).getVisibility());
    }
}
