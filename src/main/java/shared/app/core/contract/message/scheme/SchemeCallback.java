/*
 * Handles an order fetched for a scheme link: an order belonging to another user sends the app to
 * the splash screen; otherwise the order opens in detail.
 */
package shared.app.core.contract.message.scheme;

import com.melverex.app.category.message.scheme.SchemePresenter;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

import io.reactivex.functions.Consumer;

public class SchemeCallback implements Consumer<LyOrder> {
    private final SchemePresenter presenter;

    public SchemeCallback(SchemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LyOrder order) {
        if (!presenter.isCurrentUser(order.getUserId())) {
            presenter.navigateToSplash();
        } else {
            presenter.appModel.setOrder(order);
            // The order type is an index into ServiceTypeEnum's declaration order, so 0 picks the
            // first constant. Both model fields are set before navigating so that the detail page
            // finds them.
            presenter.appModel.setServiceType(ServiceTypeEnum.values()[order.getOrderType()]);
            presenter.view.navigate("/order/detail");
            presenter.destroy();
        }
    }
}
