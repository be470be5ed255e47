/*
 * Forwards a fetched service configuration to the Weex page as a serviceConfig event, then
 * branches on the service type given at construction.
 */
package core.shared.app.category.weex;

import com.melverex.app.category.weex.WeexPresenter;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class AdminServiceCallback implements Consumer<Map<String, Object>> {
    private final WeexPresenter presenter;
    private final ServiceTypeEnum serviceType;

    public AdminServiceCallback(WeexPresenter presenter, ServiceTypeEnum serviceType) {
        this.presenter = presenter;
        this.serviceType = serviceType;
    }

    @Override
    public void accept(Map<String, Object> config) {
        WeexView view = presenter.view;
        view.fireEvent("serviceConfig", config);
        // TRAIN_LEYOU returns before hideLoading, so the indicator stays up while Leyou orders
        // load; other types hide it here, and only TRAIN_12306 then submits an order.
        if (serviceType == ServiceTypeEnum.TRAIN_LEYOU) {
            presenter.loadLeyouOrders();
            return;
        }
        view.hideLoading();
        if (serviceType == ServiceTypeEnum.TRAIN_12306) presenter.submitOrder();
    }
}
