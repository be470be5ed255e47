package core.shared.app.category.weex;

import com.melverex.app.category.weex.WeexPresenter;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * The chosen service's config goes to the page ("serviceConfig"). Booking through the app (TRAIN_LEYOU) then loads
 * the app's train orders; booking on the railway's own account (TRAIN_12306) submits the chosen train there.
 */
public class AdminServiceCallback implements Consumer<Map<String, Object>> {
    private final WeexPresenter presenter;
    private final ServiceTypeEnum serviceType;

    public AdminServiceCallback(WeexPresenter presenter, ServiceTypeEnum serviceType) {
        this.presenter = presenter;
        this.serviceType = serviceType;
    }

    @Override
    public void accept(Map<String, Object> config) {
        WeexView view = WeexPresenter.getView(presenter);
        view.fireEvent("serviceConfig", config);
        if (serviceType == ServiceTypeEnum.TRAIN_LEYOU) {
            WeexPresenter.loadLeyouOrders(presenter);
            return;
        }
        view.hideLoading();
        if (serviceType == ServiceTypeEnum.TRAIN_12306) WeexPresenter.submitOrder(presenter);
    }
}
