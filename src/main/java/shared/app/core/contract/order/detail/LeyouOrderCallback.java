package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;
import com.melverex.app.pojo.LyOrder;

import io.reactivex.functions.Consumer;

/** A loaded order (the flight and hotel callbacks extend this one): kept in the model and shown. */
public class LeyouOrderCallback implements Consumer<LyOrder> {
    private final OrderDetailPresenter presenter;

    public LeyouOrderCallback(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LyOrder order) {
        presenter.appModel.setOrder(order);
        presenter.onRefresh();
    }
}
