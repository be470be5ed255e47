/*
 * Runnable that calls next on the held MainHomePresenter when run, letting that step be scheduled
 * instead of run at once.
 */
package core.shared.app.module.main.home;

import com.melverex.app.category.main.home.MainHomePresenter;

public class DelayedNextTask implements Runnable {

    private final MainHomePresenter presenter;

    public DelayedNextTask(MainHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.next();
    }
}
