/*
 * Screen side of order details: setPresenter binds the presenter, and the rest let it set up,
 * redraw, navigate by path string, dismiss, close and finish the screen.
 */
package shared.app.core.contract.order.detail;

import android.content.Context;

import core.shared.app.base.BaseView;

public interface OrderDetailView extends BaseView {

    void setPresenter(OrderDetailBasePresenter presenter);

    void init();

    void close();

    Context getContext();

    void dismiss();

    void navigate(String path);

    void refreshView();

    void finish();
}
