/*
 * Declares the date picker presenter: start, end or single date selection, and the selected
 * calendar.
 */
package e.i.a.b.h.b;

import java.util.*;

public interface CalendarPresenterContract {
    void start();
    void finish();
    void selectStartDate(Date date);
    void selectEndDate(Date date);
    void selectDate(Date date);
    Calendar getSelectedCalendar();
}
