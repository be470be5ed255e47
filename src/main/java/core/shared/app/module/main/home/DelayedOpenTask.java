/*
 * Runnable that opens the hotel query page through the held MainHomePresenter whenever it runs, so
 * that navigation can be deferred.
 */
package core.shared.app.module.main.home;

import com.melverex.app.category.main.home.MainHomePresenter;

public class DelayedOpenTask implements Runnable {

    private final MainHomePresenter presenter;

    public DelayedOpenTask(MainHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.openHotelQueryPage();
    }
}
