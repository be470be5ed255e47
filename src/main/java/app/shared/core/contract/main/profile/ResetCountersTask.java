/*
 * Runnable that hands off to the profile presenter's resetCounters, so the reset can be passed
 * wherever a Runnable is accepted.
 */
package app.shared.core.contract.main.profile;

import com.melverex.app.category.main.profile.MainProfilePresenter;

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
