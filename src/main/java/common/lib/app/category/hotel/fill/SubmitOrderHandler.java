/*
 * Consumer for a submitted order's id. It stores the id in the presenter's orderId, then calls
 * loadOrder, so the id is set before loading starts.
 */
package common.lib.app.category.hotel.fill;

import com.melverex.app.category.hotel.fill.FillHotelOrderPresenter;

import io.reactivex.functions.Consumer;

public class SubmitOrderHandler implements Consumer<String> {
    private final FillHotelOrderPresenter presenter;

    public SubmitOrderHandler(FillHotelOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String orderId) {
        presenter.orderId = orderId;
        presenter.loadOrder();
    }
}
