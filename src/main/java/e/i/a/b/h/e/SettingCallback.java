/*
 * Receives the latest version string and shows the update prompt only when the presenter judges it
 * newer than the installed one; otherwise it does nothing.
 */
package e.i.a.b.h.e;

import com.melverex.app.category.other.setting.SettingPresenter;

import io.reactivex.functions.Consumer;

public class SettingCallback implements Consumer<String> {

    private final SettingPresenter presenter;

    public SettingCallback(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String latestVersion) {
        if (presenter.isNewerThanInstalled(latestVersion)) {
            presenter.view.showUpdate(latestVersion);
        }
    }
}
