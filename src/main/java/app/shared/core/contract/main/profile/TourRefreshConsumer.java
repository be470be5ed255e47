/*
 * Ignores the refresh answer and asks the profile presenter to load tour information, whatever the
 * response contains.
 */
package app.shared.core.contract.main.profile;

import com.melverex.app.category.main.profile.MainProfilePresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class TourRefreshConsumer implements Consumer<Map<String, Object>> {
    private final MainProfilePresenter presenter;

    public TourRefreshConsumer(MainProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> answer) {
        presenter.loadTourInfo();
    }
}
