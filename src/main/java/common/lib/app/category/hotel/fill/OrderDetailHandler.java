/*
 * Consumer for a loaded order. It stores the order in the shared AppModel and sets the service
 * type to HOTEL before calling showPay, so both values are in place when the payment step opens.
 */
package common.lib.app.category.hotel.fill;

import com.melverex.app.category.hotel.fill.FillHotelOrderPresenter;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

import io.reactivex.functions.Consumer;

public class OrderDetailHandler implements Consumer<LyOrder> {
    private final FillHotelOrderPresenter presenter;

    public OrderDetailHandler(FillHotelOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LyOrder order) {
        presenter.appModel.setOrder(order);
        presenter.appModel.setServiceType(ServiceTypeEnum.HOTEL);
        presenter.view.showPay();
    }
}
