package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;

/** Train orders are cancelled on the railway account, by the ticket number loadOrder read. */
public class TrainOrderByIdCallback extends CancelOrderCallback {

    public TrainOrderByIdCallback(OrderDetailPresenter presenter) {
        super(presenter, OrderTypeEnum.TRAIN);
    }

    @Override
    void cancel(LyOrder order) {
        OrderDetailPresenter.runCancelRailwayOrder(presenter);
    }
}
