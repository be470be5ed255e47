/*
 * Cancel handler for the refund dialog: it only dismisses the dialog and changes no refund state.
 */
package base.common.app.category.order.refund;

import android.content.DialogInterface;

import com.melverex.app.category.order.refund.OrderRefundPresenter;

public class CancelRefundListener implements DialogInterface.OnClickListener {

    public CancelRefundListener(OrderRefundPresenter presenter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
