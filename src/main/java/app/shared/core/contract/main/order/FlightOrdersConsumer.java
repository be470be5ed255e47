/*
 * Train order consumer fixed to the flight order type, so fetched flight orders go into the
 * presenter's flight list.
 */
package app.shared.core.contract.main.order;

import com.melverex.app.category.main.order.MainOrderPresenter;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;

public class FlightOrdersConsumer extends TrainOrdersConsumer {

    public FlightOrdersConsumer(MainOrderPresenter presenter, boolean isRefresh) {
        super(presenter, OrderTypeEnum.FLIGHT, isRefresh);
    }
}
