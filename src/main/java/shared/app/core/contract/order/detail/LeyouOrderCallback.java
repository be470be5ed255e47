package shared.app.core.contract.order.detail;

import com.melverex.app.category.order.detail.OrderDetailPresenter;

public class LeyouOrderCallback extends OrderLoadedCallback {

    public LeyouOrderCallback(OrderDetailPresenter presenter) {
        super(presenter);
    }
}
