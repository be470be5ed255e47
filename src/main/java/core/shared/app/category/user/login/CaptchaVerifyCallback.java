/*
 * Handles the captcha verification result. A result_code of "0" goes on to submit the login with
 * the answer typed in the view, and any other code goes through retryOrRestart, which
 * SubmitLoginCallback also uses.
 */
package core.shared.app.category.user.login;

import com.melverex.app.category.user.login.LoginPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class CaptchaVerifyCallback implements Consumer<Map<String, Object>> {
    private final LoginPresenter presenter;

    public CaptchaVerifyCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> result) {
        String answer = presenter.view.getCaptchaAnswer();
        // String.valueOf makes a numeric 0 and a string "0" both count as success; a missing code
        // becomes "null" and takes the failure path.
        if ("0".equals(String.valueOf(result.get("result_code")))) presenter.submitLogin(answer);
        else retryOrRestart(presenter, result, answer);
    }

    /**
     * Retries after a delay while retryCount is below maxRetries; otherwise it toasts the server's
     * result_message and requests a new captcha. Example: with maxRetries 3, a retryCount of 2
     * retries, while 3 restarts.
     */
    static void retryOrRestart(LoginPresenter presenter, Map<String, Object> result, String answer) {
        if (presenter.retryCount < presenter.maxRetries) {
            presenter.retryAfterDelay(answer);
        } else {
            presenter.view.showToast((String) result.get("result_message"));
            presenter.getCaptcha();
        }
    }
}
