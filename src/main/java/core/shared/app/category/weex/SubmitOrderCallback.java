/*
 * Runs after an order submission: it ignores the response data and continues by having the
 * presenter load the order list.
 */
package core.shared.app.category.weex;

import com.melverex.app.category.weex.WeexPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class SubmitOrderCallback implements Consumer<Map<String, Object>> {
    private final WeexPresenter presenter;

    public SubmitOrderCallback(WeexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> data) {
        presenter.loadOrderList();
    }
}
