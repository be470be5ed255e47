/*
 * Cancel handler for the call dialog: it dismisses the dialog and places no call.
 */
package base.common.app.category.other.about;

import android.content.DialogInterface;

import com.melverex.app.category.other.about.AboutPresenter;

public class CancelCallListener implements DialogInterface.OnClickListener {

    public CancelCallListener(AboutPresenter presenter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
