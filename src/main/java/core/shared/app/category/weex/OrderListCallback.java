/*
 * Checks the queued order list. An empty "orders" list shows a no-queued-orders message, and any
 * other list makes the presenter refresh the order; a missing "orders" entry throws
 * NullPointerException.
 */
package core.shared.app.category.weex;

import com.melverex.app.category.weex.WeexPresenter;

import java.util.*;

import io.reactivex.functions.Consumer;

public class OrderListCallback implements Consumer<Map<String, Object>> {
    private final WeexPresenter presenter;

    public OrderListCallback(WeexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> data) {
        if (((List<?>) data.get("orders")).isEmpty()) presenter.view.showMessage("没有排队中的订单");
        else presenter.refreshOrder();
    }
}
