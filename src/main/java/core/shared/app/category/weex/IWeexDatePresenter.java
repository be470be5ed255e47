/*
 * Declares a Weex date page presenter: building the train query JSON, setting a query type,
 * AppModel access, and lifecycle.
 */
package core.shared.app.category.weex;

import core.shared.app.model.AppModel;

public interface IWeexDatePresenter {
    String buildTrainQueryJson();
    void detach();
    AppModel getAppModel();
    void start();
    void setQueryType(int queryType);
}
