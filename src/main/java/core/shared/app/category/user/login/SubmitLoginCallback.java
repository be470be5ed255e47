package core.shared.app.category.user.login;

import com.melverex.app.category.user.login.LoginPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * The login answer: signed in (result_code 0) closes the screen, the account staying in the model; otherwise the
 * verify and login are tried again after the wait up to maxRetries times, then a new captcha is fetched.
 */
public class SubmitLoginCallback implements Consumer<Map<String, Object>> {
    private final LoginPresenter presenter;
    private final String answer;

    public SubmitLoginCallback(LoginPresenter presenter, String answer) {
        this.presenter = presenter;
        this.answer = answer;
    }

    @Override
    public void accept(Map<String, Object> result) {
        LoginView view = LoginPresenter.getView(presenter);
        if ("0".equals(String.valueOf(result.get("result_code")))) {
            view.hideLoading();
            view.showToast("登录成功");
            view.close();
        } else if (LoginPresenter.getRetryCount(presenter) < presenter.maxRetries) {
            LoginPresenter.retryAfterDelay(presenter, answer);
        } else {
            view.showToast((String) result.get("result_message"));
            presenter.getCaptcha();
        }
    }
}
