package core.shared.app.category.weex;

import java.util.Map;

import core.shared.app.base.BaseView;

public interface WeexView extends BaseView {

    void setPresenter(IWeexPresenter presenter);

    void init();

    void onDetach();

    void openPage(String path);

    /** Hands data to the Weex page as a global event. */
    void fireEvent(String event, Map<String, Object> params);
}
