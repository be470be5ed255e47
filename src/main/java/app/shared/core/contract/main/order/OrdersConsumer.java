package app.shared.core.contract.main.order;

import com.melverex.app.category.main.order.MainOrderPresenter;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;

import java.util.List;

import io.reactivex.functions.Consumer;

/** A page of orders of one type: a refresh replaces the type's list, a load-more appends to it. */
public class OrdersConsumer implements Consumer<List<LyOrder>> {
    private final MainOrderPresenter presenter;
    private final OrderTypeEnum type;
    private final boolean isRefresh;

    OrdersConsumer(MainOrderPresenter presenter, OrderTypeEnum type, boolean isRefresh) {
        this.presenter = presenter;
        this.type = type;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(List<LyOrder> orders) {
        List<LyOrder> list = presenter.getOrders(type);
        if (isRefresh) list.clear();
        list.addAll(orders);
        presenter.view.updateOrderType(type, false);
    }
}
