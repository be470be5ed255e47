/*
 * Confirms a built order with a submitted message and queues a reload of the incomplete-order
 * list.
 */
package shared.app.core.contract.order.no.complete;

import android.os.Handler;

import com.melverex.app.category.order.no.complete.NoCompleteOrderPresenter;

import io.reactivex.functions.Consumer;

public class BuildOrderCallback implements Consumer<String> {
    private final NoCompleteOrderPresenter presenter;

    public BuildOrderCallback(NoCompleteOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String orderId) {
        presenter.view.showMessage("订单已提交");
        // The no-argument Handler uses the current thread's Looper; posting runs onLoadOrders
        // after this callback has returned.
        new Handler().post(presenter::onLoadOrders);
    }
}
