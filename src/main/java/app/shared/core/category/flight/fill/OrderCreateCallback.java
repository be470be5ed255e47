/*
 * Runs once an order is created. The returned code is kept as the presenter's pending order id,
 * then used to query that order's details.
 */
package app.shared.core.category.flight.fill;

import com.melverex.app.category.flight.fill.FillFlightOrderPresenter;

import io.reactivex.functions.Consumer;

public class OrderCreateCallback implements Consumer<String> {

    private final FillFlightOrderPresenter presenter;

    public OrderCreateCallback(FillFlightOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String code) {
        presenter.pendingOrderId = code;
        presenter.queryOrder(code);
    }
}
