/*
 * Presenter for a date-picking screen: it binds itself to the view when built, forwards start and
 * finish to the view, and stores each chosen start, end or single date in the shared AppModel,
 * from which the selected Calendar is also read back.
 */
package com.melverex.app.category.other.calendar;

import android.support.annotation.NonNull;

import core.shared.app.model.AppModel;
import e.i.a.b.h.b.CalendarPresenterContract;
import e.i.a.b.h.b.CalendarViewContract;

import java.util.Calendar;
import java.util.Date;

public class CalendarPresenter implements CalendarPresenterContract {

    public int timeoutMillis = 1 * 1000;

    /** UI接口 */
    public final CalendarViewContract view;

    /**
     * appModel is a public field that the constructor does not set, so it must be assigned before
     * any select or get method is called.
     */
    public AppModel appModel;

    public CalendarPresenter(@NonNull CalendarViewContract view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void finish() {
        view.finish();
    }

    @Override
    public void selectStartDate(Date date) {
        appModel.setStartDate(date);
    }

    @Override
    public void selectEndDate(Date date) {
        appModel.setEndDate(date);
    }

    @Override
    public void selectDate(Date date) {
        appModel.setSelectedDate(date);
    }

    @Override
    public Calendar getSelectedCalendar() {
        return appModel.getSelectedCalendar();
    }

}
