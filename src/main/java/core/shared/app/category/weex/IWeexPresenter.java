/*
 * Declares the Weex page presenter: shared AppModel access plus start and detach.
 */
package core.shared.app.category.weex;

import core.shared.app.model.AppModel;

public interface IWeexPresenter {
    AppModel getAppModel();
    void start();
    void detach();
}
