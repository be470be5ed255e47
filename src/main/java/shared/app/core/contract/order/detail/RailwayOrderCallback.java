/*
 * Stores, as the model's OrderDB, the railway order whose sequence number equals the presenter's
 * ticketsNumber, then starts the Leyou order query.
 */
package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;
import com.melverex.app.pojo.pojo12306.OrderDB;

import java.util.List;

import io.reactivex.functions.Consumer;

public class RailwayOrderCallback implements Consumer<List<OrderDB>> {
    private final OrderDetailPresenter presenter;

    public RailwayOrderCallback(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<OrderDB> orders) {
        OrderDB found = null;
        for (OrderDB order : orders) {
            // There is no break, so with duplicate numbers the last match wins; with no match or
            // an empty list, null is stored.
            if (presenter.ticketsNumber.equals(order.getSequenceNo())) found = order;
        }
        presenter.appModel.setOrderDb(found);
        presenter.queryLeyouOrder();
    }
}
