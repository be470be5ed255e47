package base.common.app.category.other.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melverex.app.category.other.about.AboutPresenter;

/** Dials the service phone. */
public class ConfirmCallListener implements DialogInterface.OnClickListener {

    private final AboutPresenter presenter;

    public ConfirmCallListener(AboutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AboutPresenter.getServicePhone(presenter)));
        AboutPresenter.getView(presenter).getContext().startActivity(intent);
    }
}
