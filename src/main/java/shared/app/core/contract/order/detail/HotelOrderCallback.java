/*
 * Reuses the Leyou order callback as is for hotel orders: the loaded order is stored in the app
 * model and the presenter refreshes.
 */
package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;

public class HotelOrderCallback extends LeyouOrderCallback {

    public HotelOrderCallback(OrderDetailPresenter presenter) {
        super(presenter);
    }
}
