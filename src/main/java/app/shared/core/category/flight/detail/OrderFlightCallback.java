/*
 * Runs after the user's pending flight orders are fetched and always hides the loading indicator
 * first. With no orders it opens the fill-order route. Otherwise it stores the first order in the
 * app model, shows a toast asking the user to settle the unpaid order, and opens the order detail
 * route.
 */
package app.shared.core.category.flight.detail;

import com.melverex.app.category.flight.detail.FlightDetailPresenter;
import com.melverex.app.pojo.LyOrder;

import java.util.List;

import io.reactivex.functions.Consumer;

public class OrderFlightCallback implements Consumer<List<LyOrder>> {

    private final FlightDetailPresenter presenter;

    public OrderFlightCallback(FlightDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<LyOrder> orders) {
        FlightDetailView view = presenter.view;
        view.hideLoading();
        if (orders.isEmpty()) {
            view.navigate("/flight/fill");
        } else {
            presenter.appModel.setOrder(orders.get(0));
            view.showToast("您有未支付的机票订单，请先处理");
            view.navigate("/order/detail");
        }
    }
}
