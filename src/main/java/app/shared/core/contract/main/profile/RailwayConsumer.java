/*
 * Polls a railway status check, asking the presenter to refresh again until the check succeeds or
 * the poll limit is reached.
 */
package app.shared.core.contract.main.profile;

import com.melverex.app.category.main.profile.MainProfilePresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class RailwayConsumer implements Consumer<Map<String, Object>> {
    private final MainProfilePresenter presenter;

    public RailwayConsumer(MainProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> check) {
        // Only a Boolean TRUE flag counts as success, and then short-circuiting skips the
        // increment. Otherwise pollCount rises first: with maxPollCount 3, the first two failures
        // retry and the third resets and stops.
        if (!Boolean.TRUE.equals(check.get("flag")) && ++presenter.pollCount < presenter.maxPollCount) {
            presenter.onRailwayRefresh();
            return;
        }
        presenter.pollCount = 0;
        presenter.hideLoading();
    }
}
