/*
 * Converts the fetched user map into a LyUser through the shared JSON mapper and stores it in the
 * app model. It hides the loading indicator only after the conversion and storing have succeeded.
 */
package app.shared.core.contract.main.profile;

import com.melverex.app.category.main.profile.MainProfilePresenter;
import com.melverex.app.pojo.LyUser;

import java.util.Map;

import core.shared.app.util.JsonUtils;
import io.reactivex.functions.Consumer;

public class UserInfoConsumer implements Consumer<Map<String, Object>> {
    private final MainProfilePresenter presenter;

    public UserInfoConsumer(MainProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> info) {
        presenter.appModel.setUser(JsonUtils.getInstance().getMapper().convertValue(info, LyUser.class));
        presenter.hideLoading();
    }
}
