/*
 * Records the tapped reason position on the presenter. The confirm handler later reads this index,
 * so nothing is applied until confirmation.
 */
package base.common.app.category.order.refund;

import android.content.DialogInterface;

import com.melverex.app.category.order.refund.OrderRefundPresenter;

public class ReasonSelectListener implements DialogInterface.OnClickListener {
    private final OrderRefundPresenter presenter;

    public ReasonSelectListener(OrderRefundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.selectedReasonIndex = which;
    }
}
