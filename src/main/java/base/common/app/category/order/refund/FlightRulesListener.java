/*
 * Receives the flight's fare rules and passes them straight to the refund view for display,
 * without filtering or storing them.
 */
package base.common.app.category.order.refund;

import com.melverex.app.category.order.refund.OrderRefundPresenter;
import com.melverex.app.pojo.PlaneRule;

import java.util.List;

import io.reactivex.functions.Consumer;

public class FlightRulesListener implements Consumer<List<PlaneRule>> {
    private final OrderRefundPresenter presenter;

    public FlightRulesListener(OrderRefundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<PlaneRule> rules) {
        presenter.view.showRules(rules);
    }
}
