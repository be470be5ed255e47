/*
 * Declares the Weex page view: presenter wiring, lifecycle, opening a route path, and firing named
 * events with parameter maps.
 */
package core.shared.app.category.weex;

import java.util.Map;

import core.shared.app.base.BaseView;

public interface WeexView extends BaseView {
    void setPresenter(IWeexPresenter presenter);
    void init();
    void onDetach();
    void openPage(String path);
    void fireEvent(String event, Map<String, Object> params);
}
