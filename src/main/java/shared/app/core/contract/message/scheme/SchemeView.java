/*
 * Declares the scheme view: presenter binding, setup, closing, and navigation by activity class or
 * by path.
 */
package shared.app.core.contract.message.scheme;

import core.shared.app.base.BaseView;

public interface SchemeView extends BaseView {

    void setPresenter(SchemeBasePresenter presenter);

    void init();

    void close();

    void navigate(Class<?> activityClass);

    void navigate(String path);
}
