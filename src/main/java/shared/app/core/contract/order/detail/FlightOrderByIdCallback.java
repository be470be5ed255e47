/*
 * CancelOrderCallback with the order type fixed to FLIGHT, so the status check and the cancel
 * request apply to flight orders.
 */
package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;

public class FlightOrderByIdCallback extends CancelOrderCallback {

    public FlightOrderByIdCallback(OrderDetailPresenter presenter) {
        super(presenter, OrderTypeEnum.FLIGHT);
    }
}
