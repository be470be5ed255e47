package com.melverex.app.category.other.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.enumeration.CacheKeyEnum;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import core.shared.app.base.BaseActivity;
import core.shared.app.util.CacheUtils;
import core.shared.app.util.DateUtils;
import e.i.a.b.h.b.CalendarPresenterContract;
import e.i.a.b.h.b.CalendarViewContract;

/**
 * The date picker. Hotel mode (AppModel) picks check-in then check-out; calendar_mark 2 picks the return date,
 * from the departure date on; otherwise (calendar_mark 1, or the flight's IS_START_CALENDAR) the travel date.
 */
@Route(path = "/other/calendar")
public class CalendarActivity extends BaseActivity implements CalendarViewContract {
    private static final int DAYS = 60;

    CalendarPresenterContract presenter;
    ListView list;
    private int closeDelay;
    private boolean hotel, returning;
    private Calendar first;
    private Date checkIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        CalendarPresenter p = new CalendarPresenter(this);
        p.appModel = app().appModel;
        closeDelay = p.timeoutMillis;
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
        // Each flag holds for this opening only.
        CacheUtils.put(CacheKeyEnum.IS_START_CALENDAR, null);
        setTitle(hotel ? R.string.calendar_check_in : returning ? R.string.calendar_return
                : flight ? R.string.calendar_flight : R.string.calendar_departure);
        Calendar selected = presenter.getSelectedCalendar();
        first = returning ? (Calendar) selected.clone() : Calendar.getInstance();
        List<String> days = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            Calendar day = day(i);
            days.add(DateUtils.format(day) + " " + DateUtils.getWeekText(day.get(Calendar.DAY_OF_WEEK))
                    + " " + DateUtils.getDateLabel(day));
        }
        list = findViewById(R.id.calendar_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, days));
        int position = hotel ? -1 : DateUtils.daysBetween(first, selected);
        if (position >= 0 && position < DAYS) {
            list.setItemChecked(position, true);
            list.setSelection(position);
        }
        list.setOnItemClickListener((parent, view, i, id) -> pick(day(i).getTime()));
    }

    private Calendar day(int offset) {
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DATE, offset);
        return day;
    }

    private void pick(Date date) {
        if (hotel && (checkIn == null || !date.after(checkIn))) {
            checkIn = date;
            presenter.selectStartDate(date);
            setTitle(R.string.calendar_check_out);
            return;
        }
        if (hotel || returning) presenter.selectEndDate(date);
        else presenter.selectDate(date);
        // The choice stays visible a moment before the picker closes.
        new Handler().postDelayed(presenter::finish, closeDelay);
    }

    @Override
    protected void onDestroy() {
        app().appModel.setHotelCalendarMode(false);
        super.onDestroy();
    }
}
