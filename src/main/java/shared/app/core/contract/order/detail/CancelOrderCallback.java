/*
 * Checks a freshly fetched order before cancelling it. A non-zero status means the order can no
 * longer be cancelled, so the model is updated, the page refreshed and a message shown. Status 0
 * sends the cancel request for the given order type.
 */
package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;

import core.shared.app.network.rx.*;
import core.shared.app.util.RxUtils;
import io.reactivex.functions.Consumer;

public class CancelOrderCallback implements Consumer<LyOrder> {
    final OrderDetailPresenter presenter;
    private final OrderTypeEnum type;

    /**
     * Package-private; FlightOrderByIdCallback fixes the order type through it.
     */
    CancelOrderCallback(OrderDetailPresenter presenter, OrderTypeEnum type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void accept(LyOrder order) {
        if (order.getOrderStatus() != 0) {
            presenter.appModel.setOrder(order);
            presenter.onRefresh();
            presenter.view.showMessage("订单已不能取消");
            return;
        }
        cancel(order);
    }

    void cancel(LyOrder order) {
        // The response passes through ResponseTransformer, and on success RequestObserver calls
        // onCancelSuccess, with the presenter's view handed to it.
        RxUtils.subscribe(presenter.orderService.cancelOrder(type.value(), order.getOrderId()).compose(new ResponseTransformer()),
                new RequestObserver(answer -> presenter.onCancelSuccess(), presenter.view));
    }
}
