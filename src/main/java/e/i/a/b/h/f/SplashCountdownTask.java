package e.i.a.b.h.f;

import com.melverex.app.category.other.splash.SplashPresenter;

import java.util.TimerTask;

/** Ticks every second on the timer's thread: shows the seconds left, and opens home when none are left. */
public class SplashCountdownTask extends TimerTask {

    private final SplashPresenter presenter;

    public SplashCountdownTask(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final int left = SplashPresenter.decrementCountdownSeconds(presenter) - 1;
        if (left <= 0) {
            SplashPresenter.getCountdownTask(presenter).cancel();
            presenter.countdownTimer.cancel();
        }
        // The view is touched on the main thread only.
        presenter.handler.post(new Runnable() {
            @Override
            public void run() {
                if (left > 0) {
                    SplashPresenter.getView(presenter).showCountdown(left);
                } else {
                    SplashPresenter.getView(presenter).openPage("/home/page");
                }
            }
        });
    }
}
