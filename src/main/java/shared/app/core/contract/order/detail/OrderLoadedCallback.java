package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;
import com.melverex.app.pojo.LyOrder;

import io.reactivex.functions.Consumer;

/** A freshly loaded order: kept in the model and shown. */
public class OrderLoadedCallback implements Consumer<LyOrder> {
    final OrderDetailPresenter presenter;

    OrderLoadedCallback(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LyOrder order) {
        presenter.appModel.setOrder(order);
        presenter.onRefresh();
    }
}
