/*
 * Interprets a railway cancel reply: existError "N" means success. Otherwise the cancel is retried
 * while retryCount is below maxRetry, and reported as failed after that.
 */
package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class CancelRailwayCallback implements Consumer<Map<String, Object>> {
    private final OrderDetailPresenter presenter;

    public CancelRailwayCallback(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> answer) {
        if ("N".equals(answer.get("existError"))) {
            presenter.onCancelSuccess();
        } else if (presenter.retryCount < presenter.maxRetry) {
            presenter.retryCancel();
        } else {
            presenter.onCancelFailed();
        }
    }
}
