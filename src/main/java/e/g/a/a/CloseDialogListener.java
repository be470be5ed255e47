/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked.
 */
package e.g.a.a;

import android.content.DialogInterface;

import com.norvevex.gaotieshikebiao.wxapi.WXPayEntryPresenter;

public class CloseDialogListener implements DialogInterface.OnClickListener {

    public CloseDialogListener(WXPayEntryPresenter presenter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
