/*
 * Callbacks the flight detail presenter uses to drive its screen: setup, toasts, navigation by
 * route path and closing.
 */
package app.shared.core.category.flight.detail;

import core.shared.app.base.BaseView;

public interface FlightDetailView extends BaseView {
    void setPresenter(FlightDetailContract presenter);
    void init();
    void showToast(String message);
    void navigate(String path);
    void close();
}
