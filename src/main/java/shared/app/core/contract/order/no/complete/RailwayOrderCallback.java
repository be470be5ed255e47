/*
 * Ends loading, then stores the first railway order whose sequence number equals the presenter's
 * sequenceNo and refreshes; with no match it shows an order-cancelled-or-expired message.
 */
package shared.app.core.contract.order.no.complete;

import com.melverex.app.category.order.no.complete.NoCompleteOrderPresenter;
import com.melverex.app.pojo.pojo12306.OrderDB;

import java.util.List;

import io.reactivex.functions.Consumer;

public class RailwayOrderCallback implements Consumer<List<OrderDB>> {
    private final NoCompleteOrderPresenter presenter;

    public RailwayOrderCallback(NoCompleteOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<OrderDB> orders) {
        NoCompleteOrderView view = presenter.view;
        view.hideLoading();
        for (OrderDB order : orders) {
            // Each order's sequence number must be non-null, since equals is called on it; the
            // return stops at the first match, so the message below is skipped.
            if (order.getSequenceNo().equals(presenter.sequenceNo)) {
                presenter.appModel.setOrderDb(order);
                presenter.onRefresh();
                return;
            }
        }
        view.showMessage("订单已取消或已失效");
    }
}
