/*
 * Stores the queried order in the shared app model, then opens the payment entry route. Storing
 * comes first, so the order is already in the model when navigation starts.
 */
package app.shared.core.category.flight.fill;

import com.melverex.app.category.flight.fill.FillFlightOrderPresenter;
import com.melverex.app.pojo.LyOrder;

import io.reactivex.functions.Consumer;

public class QueryOrderCallback implements Consumer<LyOrder> {

    private final FillFlightOrderPresenter presenter;

    public QueryOrderCallback(FillFlightOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LyOrder order) {
        presenter.appModel.setOrder(order);
        presenter.view.navigate("/pay/wxEntry");
    }
}
