package shared.app.core.contract.order.detail;

import android.content.Context;

import core.shared.app.base.BaseView;

public interface OrderDetailView extends BaseView {

    void setPresenter(OrderDetailBasePresenter presenter);

    void init();

    void close();

    Context getContext();

    /** Takes down what the screen shows over the order (the loading dialog). */
    void dismiss();

    void navigate(String path);

    /** Shows the order the model holds. */
    void refreshView();

    void finish();
}
