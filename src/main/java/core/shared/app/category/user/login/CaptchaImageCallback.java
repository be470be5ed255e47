/*
 * Consumer run when the captcha image response arrives. It ignores the response body and only
 * hides the login view's loading indicator.
 */
package core.shared.app.category.user.login;

import com.melverex.app.category.user.login.LoginPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class CaptchaImageCallback implements Consumer<Map<String, Object>> {
    private final LoginPresenter presenter;

    public CaptchaImageCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> answer) {
        presenter.view.hideLoading();
    }
}
