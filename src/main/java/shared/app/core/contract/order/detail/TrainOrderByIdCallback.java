package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.OrderExtensionTrain;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;

import java.io.IOException;

import core.shared.app.util.JsonUtils;

/** A train order is booked on the railway account: it is cancelled there, by its ticket number. */
public class TrainOrderByIdCallback extends CancelOrderCallback {

    public TrainOrderByIdCallback(OrderDetailPresenter presenter) {
        super(presenter, OrderTypeEnum.TRAIN);
    }

    @Override
    void cancel(LyOrder order) {
        try {
            OrderExtensionTrain extension = JsonUtils.getInstance().getMapper()
                    .readValue(order.getOrderExtension(), OrderExtensionTrain.class);
            presenter.ticketsNumber = extension.getTicketsNumber();
            presenter.ticketUsername = extension.getTicketUsername();
        } catch (IOException e) {
            e.printStackTrace();
        }
        OrderDetailPresenter.runCancelRailwayOrder(presenter);
    }
}
