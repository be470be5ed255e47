/*
 * Lists sixty consecutive days and reports the tapped day to the presenter as a departure, return,
 * or hotel check-in and check-out date. The mode comes from the app model's hotel flag and the
 * calendar_mark extra. In hotel mode the first valid tap sets check-in and a later date sets
 * check-out. After a final pick, the presenter's finish is posted after its timeout.
 */
package com.melverex.app.category.other.calendar;

import android.os.*;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.enumeration.CacheKeyEnum;
import com.norvevex.gaotieshikebiao.R;

import java.util.*;

import core.shared.app.base.BaseActivity;
import core.shared.app.util.*;
import e.i.a.b.h.b.*;

@Route(path = "/other/calendar")
public class CalendarActivity extends BaseActivity implements CalendarViewContract {
    CalendarPresenterContract presenter;
    private boolean hotel, returning;
    private Calendar first;
    private Date checkIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        CalendarPresenter p = new CalendarPresenter(this);
        p.appModel = app().appModel;
        p.start();
    }

    @Override
    public void setPresenter(CalendarPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        hotel = app().appModel.isHotelCalendarMode();
        returning = getIntent().getIntExtra("calendar_mark", 1) == 2;
        boolean flight = CacheUtils.get(CacheKeyEnum.IS_START_CALENDAR, Boolean.class, false);
        // The start-calendar flag is cleared once read, so it affects only this opening.
        CacheUtils.put(CacheKeyEnum.IS_START_CALENDAR, null);
        setTitle(hotel ? R.string.calendar_check_in : returning ? R.string.calendar_return
                : flight ? R.string.calendar_flight : R.string.calendar_departure);
        // A return list starts at the presenter's selected date. It is cloned so day() never
        // shifts the presenter's own Calendar.
        first = returning ? (Calendar) presenter.getSelectedCalendar().clone() : Calendar.getInstance();
        ArrayAdapter<String> days = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < 60; i++) {
            days.add(DateUtils.format(day(i)) + " " + DateUtils.getWeekText(day(i).get(Calendar.DAY_OF_WEEK)));
        }
        ListView list = findViewById(R.id.calendar_list);
        list.setAdapter(days);
        list.setOnItemClickListener((parent, view, i, id) -> pick(day(i).getTime()));
    }

    private Calendar day(int offset) {
        // Cloning leaves first unchanged, so day(0) is the first listed date on every call.
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DATE, offset);
        return day;
    }

    private void pick(Date date) {
        // In hotel mode a tap sets check-in when none is set or the day is not after it. For
        // example, with check-in on the 10th, tapping the 8th moves check-in to the 8th, and
        // tapping the 12th then becomes check-out.
        if (hotel && (checkIn == null || !date.after(checkIn))) {
            checkIn = date;
            presenter.selectStartDate(date);
            setTitle(R.string.calendar_check_out);
            return;
        }
        if (hotel || returning) presenter.selectEndDate(date);
        else presenter.selectDate(date);
        new Handler().postDelayed(presenter::finish, ((CalendarPresenter) presenter).timeoutMillis);
    }

    @Override
    protected void onDestroy() {
        // The hotel flag is reset so the next calendar opens in non-hotel mode unless it is set
        // again.
        app().appModel.setHotelCalendarMode(false);
        super.onDestroy();
    }
}
