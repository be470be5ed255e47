/*
 * Declares the message detail view: presenter binding, setup and closing.
 */
package shared.app.core.contract.message.detail;

import core.shared.app.base.BaseView;

public interface MessageDetailView extends BaseView {
    void setPresenter(BasePresenter presenter);
    void init();
    void close();
}
