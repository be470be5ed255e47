package shared.app.core.contract.order.no.complete;

import android.os.Handler;

import com.melverex.app.category.order.no.complete.NoCompleteOrderPresenter;

import io.reactivex.functions.Consumer;

/** The app's own order for the railway order exists now (its id is the answer): the orders load again once this request is done. */
public class BuildOrderCallback implements Consumer<String> {
    private final NoCompleteOrderPresenter presenter;

    public BuildOrderCallback(NoCompleteOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String orderId) {
        NoCompleteOrderPresenter.getView(presenter).showMessage("订单已提交");
        new Handler().post(presenter::onLoadOrders);
    }
}
