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
        if (SettingPresenter.checkNewerVersion(presenter, latestVersion)) {
            SettingPresenter.getView(presenter).showUpdate(latestVersion);
        }
    }
}
