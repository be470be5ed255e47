/*
 * Confirm handler for the call dialog. It builds a tel: URI from the presenter's service phone and
 * starts a dial intent from the view's Context. That opens the dialer with the number filled in
 * rather than placing the call.
 */
package base.common.app.category.other.about;

import android.content.*;
import android.net.Uri;

import com.melverex.app.category.other.about.AboutPresenter;

public class ConfirmCallListener implements DialogInterface.OnClickListener {

    private final AboutPresenter presenter;

    public ConfirmCallListener(AboutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.view.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + presenter.servicePhone)));
    }
}
