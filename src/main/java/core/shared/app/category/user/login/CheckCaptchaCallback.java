/*
 * Checks a captcha answer. The answer counts as correct only when result_code equals the string
 * "4"; otherwise the server message is toasted, and in both cases the presenter receives the
 * verdict together with the answer.
 */
package core.shared.app.category.user.login;

import com.melverex.app.category.user.login.LoginPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class CheckCaptchaCallback implements Consumer<Map<String, Object>> {
    private final LoginPresenter presenter;
    private final String answer;

    public CheckCaptchaCallback(LoginPresenter presenter, String answer) {
        this.presenter = presenter;
        this.answer = answer;
    }

    @Override
    public void accept(Map<String, Object> result) {
        // equals on the raw map value matches only a String "4"; an Integer 4 compares false.
        boolean correct = "4".equals(result.get("result_code"));
        if (!correct) presenter.view.showToast((String) result.get("result_message"));
        presenter.handleCheckResult(correct, answer);
    }
}
