package core.shared.app.module.main.home;

import com.melverex.app.category.main.home.MainHomePresenter;

/** Opens the hotel query (or the select-city tip). */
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
