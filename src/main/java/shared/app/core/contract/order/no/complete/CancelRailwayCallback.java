/*
 * Maps a railway cancel response to one of three outcomes: success, another attempt, or final
 * failure.
 */
package shared.app.core.contract.order.no.complete;

import com.melverex.app.category.order.no.complete.NoCompleteOrderPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class CancelRailwayCallback implements Consumer<Map<String, Object>> {
    private final NoCompleteOrderPresenter presenter;

    public CancelRailwayCallback(NoCompleteOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> data) {
        // A missing existError counts as an error. With maxRetry 3, an error at retryCount 2
        // retries, and an error at 3 fails.
        if ("N".equals(data.get("existError"))) presenter.onCancelSuccess();
        else if (presenter.retryCount < presenter.maxRetry) presenter.retryCancel();
        else presenter.onCancelFailed();
    }
}
