/*
 * Runnable that calls the presenter's verifyCaptcha with the answer captured at construction, so a
 * later run reuses that answer instead of reading the input again.
 */
package core.shared.app.category.user.login;

import com.melverex.app.category.user.login.LoginPresenter;

public class RetryRunnable implements Runnable {
    private final LoginPresenter presenter;
    private final String answer;

    public RetryRunnable(LoginPresenter presenter, String answer) {
        this.presenter = presenter;
        this.answer = answer;
    }

    @Override
    public void run() {
        presenter.verifyCaptcha(answer);
    }
}
