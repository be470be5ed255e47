/*
 * Wraps the presenter's railway order cancellation in a Runnable, so a cancel attempt can be
 * handed to code that runs it later, such as a Handler.
 */
package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;

public class RetryCancelRunnable implements Runnable {
    private final OrderDetailPresenter presenter;

    public RetryCancelRunnable(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.cancelRailwayOrder();
    }
}
