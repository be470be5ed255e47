/*
 * Displays the unpaid orders, then ends loading if there are none, or else chains a load of the
 * user's orders by id.
 */
package shared.app.core.contract.order.no.complete;

import com.melverex.app.category.order.no.complete.NoCompleteOrderPresenter;
import com.melverex.app.pojo.LyOrder;

import java.util.List;

import io.reactivex.functions.Consumer;

public class LoadUnpaidOrdersCallback implements Consumer<List<LyOrder>> {
    private final NoCompleteOrderPresenter presenter;

    public LoadUnpaidOrdersCallback(NoCompleteOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<LyOrder> orders) {
        NoCompleteOrderView view = presenter.view;
        view.showOrders(orders);
        // Loading stays shown on the non-empty branch, and getUser() must then return a user.
        if (orders.isEmpty()) view.hideLoading();
        else presenter.loadOrdersByUserId(presenter.appModel.getUser().getUserId());
    }
}
