/*
 * Reuses the Leyou order callback as is for flight orders: the loaded order goes into the app
 * model and the presenter refreshes.
 */
package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;

public class FlightOrderCallback extends LeyouOrderCallback {

    public FlightOrderCallback(OrderDetailPresenter presenter) {
        super(presenter);
    }
}
