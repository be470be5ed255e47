package core.shared.app.category.user.login;

import com.melverex.app.category.user.login.LoginPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * The token check of the checked captcha: passed (result_code 0) submits the login; otherwise it is tried again
 * after the wait up to maxRetries times, then a new captcha is fetched. The answer is the one still on the screen.
 */
public class CaptchaVerifyCallback implements Consumer<Map<String, Object>> {
    private final LoginPresenter presenter;

    public CaptchaVerifyCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> result) {
        LoginView view = LoginPresenter.getView(presenter);
        String answer = view.getCaptchaAnswer();
        if ("0".equals(String.valueOf(result.get("result_code")))) {
            LoginPresenter.submitLogin(presenter, answer);
        } else if (LoginPresenter.getRetryCount(presenter) < presenter.maxRetries) {
            LoginPresenter.retryAfterDelay(presenter, answer);
        } else {
            view.showToast((String) result.get("result_message"));
            presenter.getCaptcha();
        }
    }
}
