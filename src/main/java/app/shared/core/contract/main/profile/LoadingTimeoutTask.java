package app.shared.core.contract.main.profile;

import com.melverex.app.category.main.profile.MainProfilePresenter;

/** Ends the loading shown by showLoading() a second later. */
public class LoadingTimeoutTask implements Runnable {
    private final MainProfilePresenter presenter;

    public LoadingTimeoutTask(MainProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.resetCounters();
    }
}
