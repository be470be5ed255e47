/*
 * Handles the login submission result. A result_code other than "0" reuses the captcha
 * retry-or-restart path with the same answer; success hides loading, toasts a success message and
 * closes the login view.
 */
package core.shared.app.category.user.login;

import com.melverex.app.category.user.login.LoginPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class SubmitLoginCallback implements Consumer<Map<String, Object>> {
    private final LoginPresenter presenter;
    private final String answer;

    public SubmitLoginCallback(LoginPresenter presenter, String answer) {
        this.presenter = presenter;
        this.answer = answer;
    }

    @Override
    public void accept(Map<String, Object> result) {
        LoginView view = presenter.view;
        // The early return keeps the failure path from hiding loading or closing the view.
        if (!"0".equals(String.valueOf(result.get("result_code")))) {
            CaptchaVerifyCallback.retryOrRestart(presenter, result, answer);
            return;
        }
        view.hideLoading();
        view.showToast("登录成功");
        view.close();
    }
}
