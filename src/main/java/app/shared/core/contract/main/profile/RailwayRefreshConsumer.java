/*
 * Handles a railway token refresh. With no new token it resets polling and hides loading.
 * Otherwise it stores the token as the authorization and loads railway data again.
 */
package app.shared.core.contract.main.profile;

import com.melverex.app.category.main.profile.MainProfilePresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class RailwayRefreshConsumer implements Consumer<Map<String, Object>> {
    private final MainProfilePresenter presenter;

    public RailwayRefreshConsumer(MainProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> answer) {
        if (answer.get("newapptk") == null) {
            presenter.pollCount = 0;
            presenter.hideLoading();
            return;
        }
        // The value must be a String, or the cast throws.
        presenter.appModel.setAuthorization((String) answer.get("newapptk"));
        presenter.loadRailway();
    }
}
