/*
 * Runnable that opens /home/page through the splash view when it runs.
 */
package e.i.a.b.h.f;

import com.melverex.app.category.other.splash.SplashPresenter;

public class SplashJumpTask implements Runnable {

    private final SplashPresenter presenter;

    public SplashJumpTask(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.view.openPage("/home/page");
    }
}
