/*
 * Runnable that calls locateNearbyHotels on the held MainHomePresenter when run, so that call can
 * be posted for later execution.
 */
package core.shared.app.module.main.home;

import com.melverex.app.category.main.home.MainHomePresenter;

public class DelayedLocateTask implements Runnable {

    private final MainHomePresenter presenter;

    public DelayedLocateTask(MainHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.locateNearbyHotels();
    }
}
