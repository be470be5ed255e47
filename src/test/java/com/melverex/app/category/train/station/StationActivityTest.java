package com.melverex.app.category.train.station;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.enumeration.StationTypeEnum;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.shared.app.model.AppModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {
    private final AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private StationActivity picker() {
        model.getTrainStationCache().importData();
        return Robolectric.buildActivity(StationActivity.class).setup().get();
    }

    private int filter(StationActivity a, String query) {
        ((EditText) a.findViewById(R.id.station_search)).setText(query);
        return a.list.getCount();
    }

    @Test
    public void downloadsFiltersAndPicksArrival() throws Exception {
        StubServer.ensureStarted();
        model.setStartStationMode(false);
        StationActivity a = Robolectric.buildActivity(StationActivity.class).setup().get();
        a.findViewById(R.id.station_refresh).performClick();
        assertEquals(14, a.list.getCount());
        filter(a, "sh");
        shadowOf(a.list).performItemClick(1);
        assertEquals("上海虹桥", model.getToStation().getStationName());
        assertEquals("上海虹桥", model.getStationStore().getStations(StationTypeEnum.RECORD).get(0).getStationName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void filterByNamePinyinOrShortPinyinPrefix() {
        StationActivity a = picker();
        View empty = a.findViewById(R.id.station_empty);
        assertEquals(2, filter(a, "上海"));
        assertEquals(3, filter(a, "sh"));
        assertEquals(1, filter(a, "hzd"));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(0, filter(a, "SH"));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(10, filter(a, ""));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void sectionIndexGivesFirstPositionOfALetter() {
        StationActivity a = picker();
        assertEquals(0, a.indexer.getPositionForSection('B'));
        assertEquals(5, a.indexer.getPositionForSection('S'));
        assertEquals(-1, a.indexer.getPositionForSection('A'));
        assertEquals('S', a.indexer.getSectionForPosition(7));
    }
}
