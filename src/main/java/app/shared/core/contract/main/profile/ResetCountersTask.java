package app.shared.core.contract.main.profile;

import com.melverex.app.category.main.profile.MainProfilePresenter;

/** Ends a burst of refresh clicks a second after a click. */
public class ResetCountersTask implements Runnable {
    private final MainProfilePresenter presenter;

    public ResetCountersTask(MainProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.resetCounters();
    }
}
