/*
 * Handles the refund response by showing its string form as a toast and then leaving the screen. A
 * null answer appears as the text "null".
 */
package base.common.app.category.order.refund;

import com.melverex.app.category.order.refund.OrderRefundPresenter;

import io.reactivex.functions.Consumer;

public class RefundResponseListener implements Consumer<Object> {
    private final OrderRefundPresenter presenter;

    public RefundResponseListener(OrderRefundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object answer) {
        presenter.view.showToast(String.valueOf(answer));
        presenter.exit();
    }
}
