/*
 * Dialog button listener that only calls the order detail presenter's onDismiss, whichever button
 * it is attached to.
 */
package shared.app.core.contract.order.detail;

import android.content.DialogInterface;

import com.melverex.app.category.order.detail.OrderDetailPresenter;

public class CancelListener implements DialogInterface.OnClickListener {
    private final OrderDetailPresenter presenter;

    public CancelListener(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.onDismiss();
    }
}
