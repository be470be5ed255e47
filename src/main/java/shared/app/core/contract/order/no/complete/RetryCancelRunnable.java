/*
 * Wraps the incomplete-order presenter's railway cancellation in a Runnable, so a repeat attempt
 * can be handed to code that runs it later.
 */
package shared.app.core.contract.order.no.complete;

import com.melverex.app.category.order.no.complete.NoCompleteOrderPresenter;

public class RetryCancelRunnable implements Runnable {
    private final NoCompleteOrderPresenter presenter;

    public RetryCancelRunnable(NoCompleteOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.cancelRailwayOrder();
    }
}
