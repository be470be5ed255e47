/*
 * Dialog confirm action: opens the dialer prefilled with the model's hotline number through
 * ACTION_DIAL, which does not place the call, then dismisses through the presenter.
 */
package shared.app.core.contract.order.detail;

import android.content.*;
import android.net.Uri;

import com.melverex.app.category.order.detail.OrderDetailPresenter;

public class ConfirmListener implements DialogInterface.OnClickListener {
    private final OrderDetailPresenter presenter;

    public ConfirmListener(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.view.getContext().startActivity(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + presenter.appModel.getHotlinePhone())));
        presenter.onDismiss();
    }
}
