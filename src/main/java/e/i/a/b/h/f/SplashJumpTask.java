package e.i.a.b.h.f;

import com.melverex.app.category.other.splash.SplashPresenter;

/** Opens home once the splash has been up for minDisplayMillis. */
public class SplashJumpTask implements Runnable {

    private final SplashPresenter presenter;

    public SplashJumpTask(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        SplashPresenter.getView(presenter).openPage("/home/page");
    }
}
