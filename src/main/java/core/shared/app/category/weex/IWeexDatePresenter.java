package core.shared.app.category.weex;

import core.shared.app.model.AppModel;

public interface IWeexDatePresenter {

    String buildTrainQueryJson();

    void detach();

    AppModel getAppModel();

    void start();

    /** A PageTypeEnum ordinal (extra weex_page_type). */
    void setQueryType(int queryType);
}
