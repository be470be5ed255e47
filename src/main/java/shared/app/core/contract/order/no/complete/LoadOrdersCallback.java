/*
 * Consumes each emitted LyOrder for the incomplete-order screen: it stores the order in the
 * presenter's shared appModel, then calls onRefresh, so the model holds the order when the refresh
 * runs.
 */
package shared.app.core.contract.order.no.complete;

import com.melverex.app.category.order.no.complete.NoCompleteOrderPresenter;
import com.melverex.app.pojo.LyOrder;

import io.reactivex.functions.Consumer;

public class LoadOrdersCallback implements Consumer<LyOrder> {
    private final NoCompleteOrderPresenter presenter;

    public LoadOrdersCallback(NoCompleteOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LyOrder order) {
        presenter.appModel.setOrder(order);
        presenter.onRefresh();
    }
}
