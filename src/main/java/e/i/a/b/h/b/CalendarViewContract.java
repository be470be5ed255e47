/*
 * Declares the date picker view: presenter binding, setup and closing.
 */
package e.i.a.b.h.b;

import core.shared.app.base.BaseView;

public interface CalendarViewContract extends BaseView {
    void setPresenter(CalendarPresenterContract presenter);
    void init();
    void finish();
}
