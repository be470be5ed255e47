/*
 * Consumes each emitted LyOrder by storing it in the presenter's shared appModel, then calling
 * onRefresh, so the model already holds the new order when the refresh runs.
 */
package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;
import com.melverex.app.pojo.LyOrder;

import io.reactivex.functions.Consumer;

public class LeyouOrderCallback implements Consumer<LyOrder> {
    private final OrderDetailPresenter presenter;

    public LeyouOrderCallback(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LyOrder order) {
        presenter.appModel.setOrder(order);
        presenter.onRefresh();
    }
}
