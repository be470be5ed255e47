package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;

public class HotelOrderCallback extends OrderLoadedCallback {

    public HotelOrderCallback(OrderDetailPresenter presenter) {
        super(presenter);
    }
}
