package com.melverex.app.category.hotel;

import android.widget.ListView;

import com.melverex.app.pojo.HotelCity;
import com.melverex.app.pojo.enumeration.StationTypeEnum;
import com.norvevex.gaotieshikebiao.App;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;

/** Shared set-up of the hotel screens' tests. */
public final class HotelTests {

    /** The bundled cities imported, Beijing (the first) chosen, check-in tomorrow for two nights. */
    public static AppModel stay() {
        AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
        model.getHotelCityCache().importData();
        model.setHotelCity((HotelCity) model.getHotelCityCache().getStations(StationTypeEnum.ALL_LIST).get(0));
        Calendar day = Calendar.getInstance();
        model.setSelectedCalendar(day);
        day = (Calendar) day.clone();
        day.add(Calendar.DATE, 1);
        model.setStartDate(day.getTime());
        day.add(Calendar.DATE, 2);
        model.setEndDate(day.getTime());
        return model;
    }

    public static <T> T pojo(Class<T> type, Object... keysAndValues) {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return JsonUtils.getInstance().getMapper().convertValue(map, type);
    }

    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add(String.valueOf(list.getItemAtPosition(i)));
        return rows;
    }
}
