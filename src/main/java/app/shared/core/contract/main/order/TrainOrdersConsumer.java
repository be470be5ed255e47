/*
 * Puts fetched orders into the presenter's list for one order type, then tells the view to update
 * that type with refreshing set to false. The flight and hotel consumers reuse it with their own
 * type.
 */
package app.shared.core.contract.main.order;

import com.melverex.app.category.main.order.MainOrderPresenter;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;

import java.util.List;

import io.reactivex.functions.Consumer;

public class TrainOrdersConsumer implements Consumer<List<LyOrder>> {
    private final MainOrderPresenter presenter;
    private final OrderTypeEnum type;
    private final boolean isRefresh;

    /**
     * Package-private, so only same-package subclasses choose the type; the public constructor
     * fixes it to train.
     */
    TrainOrdersConsumer(MainOrderPresenter presenter, OrderTypeEnum type, boolean isRefresh) {
        this.presenter = presenter;
        this.type = type;
        this.isRefresh = isRefresh;
    }

    public TrainOrdersConsumer(MainOrderPresenter presenter, boolean isRefresh) {
        this(presenter, OrderTypeEnum.TRAIN, isRefresh);
    }

    @Override
    public void accept(List<LyOrder> orders) {
        List<LyOrder> list = presenter.getOrders(type);
        // A refresh clears the stored list before appending. Otherwise orders accumulate: 10
        // stored plus 5 fetched gives 15.
        if (isRefresh) list.clear();
        list.addAll(orders);
        presenter.view.updateOrderType(type, false);
    }
}
