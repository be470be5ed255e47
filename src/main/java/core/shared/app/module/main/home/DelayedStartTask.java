/*
 * Runnable that invokes the held MainHomePresenter's start method when run, so presenter start-up
 * can be queued rather than called directly.
 */
package core.shared.app.module.main.home;

import com.melverex.app.category.main.home.MainHomePresenter;

public class DelayedStartTask implements Runnable {

    private final MainHomePresenter presenter;

    public DelayedStartTask(MainHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.start();
    }
}
