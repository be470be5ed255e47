/*
 * On a successful SMS login, stores the user in the shared AppModel, persists its JSON form as
 * cached login info (which AppModel.getLoginInfo later reads), and then detaches the presenter.
 */
package core.shared.app.category.user.lylogin;

import com.melverex.app.category.user.lylogin.LyLoginPresenter;
import com.melverex.app.pojo.LyUser;

import core.shared.app.util.JsonUtils;
import io.reactivex.functions.Consumer;

public class LyLoginCallback implements Consumer<LyUser> {
    private final LyLoginPresenter presenter;

    public LyLoginCallback(LyLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LyUser user) {
        presenter.appModel.setUser(user);
        presenter.appModel.setCachedLoginInfo(JsonUtils.getInstance().toJson(user));
        presenter.detach();
    }
}
