/*
 * Splash countdown timer tick: the counting runs on the timer thread, and screen updates are
 * posted to the presenter's handler.
 */
package e.i.a.b.h.f;

import com.melverex.app.category.other.splash.SplashPresenter;

import java.util.TimerTask;

public class SplashCountdownTask extends TimerTask {

    private final SplashPresenter presenter;

    public SplashCountdownTask(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Starting from 3, the ticks show 2 and then 1; the third tick reaches 0, cancels the
        // timer and opens /home/page.
        int left = --presenter.countdownSeconds;
        if (left <= 0) presenter.countdownTimer.cancel();
        presenter.handler.post(() -> {
            if (left > 0) presenter.view.showCountdown(left);
            else presenter.view.openPage("/home/page");
        });
    }
}
