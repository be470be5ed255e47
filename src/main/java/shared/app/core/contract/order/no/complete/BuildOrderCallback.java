package shared.app.core.contract.order.no.complete;

import com.melverex.app.category.order.no.complete.NoCompleteOrderPresenter;

import io.reactivex.functions.Consumer;

/** The app's own order for the railway order exists now (its id is the answer): the order list shows it. */
public class BuildOrderCallback implements Consumer<String> {
    private final NoCompleteOrderPresenter presenter;

    public BuildOrderCallback(NoCompleteOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String orderId) {
        NoCompleteOrderPresenter.getView(presenter).showMessage("订单已提交");
        presenter.onLoadOrders();
    }
}
