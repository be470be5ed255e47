package app.shared.core.contract.main.profile;

import com.melverex.app.category.main.profile.MainProfilePresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * The railway account check: signed in ends the chain; otherwise the authorization is refreshed,
 * at most maxPollCount times, before the chain ends signed out.
 */
public class RailwayConsumer implements Consumer<Map<String, Object>> {
    private final MainProfilePresenter presenter;

    public RailwayConsumer(MainProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> check) {
        if (!Boolean.TRUE.equals(check.get("flag")) && ++presenter.pollCount < presenter.maxPollCount) {
            presenter.onRailwayRefresh();
            return;
        }
        presenter.pollCount = 0;
        presenter.hideLoading();
    }
}
