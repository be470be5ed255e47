package base.common.app.category.order.refund;

import android.content.DialogInterface;

import com.melverex.app.category.order.refund.OrderRefundPresenter;

/** "不退了": closes the confirm dialog and keeps the choice. */
public class CancelRefundListener implements DialogInterface.OnClickListener {

    public CancelRefundListener(OrderRefundPresenter presenter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
