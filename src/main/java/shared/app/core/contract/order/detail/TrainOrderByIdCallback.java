/*
 * Ties CancelOrderCallback to OrderTypeEnum.TRAIN and swaps its cancel step, so train orders found
 * by id are cancelled through the presenter's railway cancellation.
 */
package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;

public class TrainOrderByIdCallback extends CancelOrderCallback {

    public TrainOrderByIdCallback(OrderDetailPresenter presenter) {
        super(presenter, OrderTypeEnum.TRAIN);
    }

    @Override
    void cancel(LyOrder order) {
        presenter.cancelRailwayOrder();
    }
}
