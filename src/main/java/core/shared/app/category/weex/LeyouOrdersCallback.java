/*
 * Receives Leyou orders, hides the loading indicator, and sends them to the Weex page as a
 * leyouOrders event with the list under "orders". Map.of rejects null values, so a null list
 * throws here.
 */
package core.shared.app.category.weex;

import com.melverex.app.category.weex.WeexPresenter;
import com.melverex.app.pojo.LyOrder;

import java.util.*;

import io.reactivex.functions.Consumer;

public class LeyouOrdersCallback implements Consumer<List<LyOrder>> {
    private final WeexPresenter presenter;

    public LeyouOrdersCallback(WeexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<LyOrder> orders) {
        WeexView view = presenter.view;
        view.hideLoading();
        view.fireEvent("leyouOrders", Map.of("orders", orders));
    }
}
