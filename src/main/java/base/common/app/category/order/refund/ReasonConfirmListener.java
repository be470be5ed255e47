/*
 * Applies the refund reason picked in the reason dialog by saving its code and text on the
 * presenter and showing the text.
 */
package base.common.app.category.order.refund;

import android.content.DialogInterface;

import com.melverex.app.category.order.refund.OrderRefundPresenter;

public class ReasonConfirmListener implements DialogInterface.OnClickListener {
    private final OrderRefundPresenter presenter;
    private final String[] items;
    private final int[] values;

    public ReasonConfirmListener(OrderRefundPresenter presenter, String[] items, int[] values) {
        this.presenter = presenter;
        this.items = items;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the index saved by the selection handler rather than which, because a button click
        // passes a button constant. The items and values arrays must be index-aligned and cover
        // that index.
        int index = presenter.selectedReasonIndex;
        presenter.refundReasonType = values[index];
        presenter.refundReason = items[index];
        presenter.view.showReason(items[index]);
    }
}
