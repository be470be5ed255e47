/*
 * Login form with account, password and a tappable captcha image. init fills the account and
 * password from the presenter, wires the refresh and submit buttons, and requests the first
 * captcha. Each finger release on the image appends that point's coordinates to an answer string.
 * The presenter reads the answer through getCaptchaAnswer, and resetCaptcha clears both the answer
 * and the image.
 */
package com.melverex.app.category.user.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;
import core.shared.app.category.user.login.*;

@Route(path = "/user/login")
public class LoginActivity extends BaseActivity implements LoginView {
    ILoginPresenter presenter;
    EditText account, password;
    ImageView captcha;
    /**
     * Collects tap coordinates across taps until resetCaptcha empties it.
     */
    private final StringBuilder answer = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        LoginPresenter p = new LoginPresenter(this);
        p.appModel = app().appModel;
        p.railwayService = app().railwayService;
        p.start();
    }

    @Override
    public void setPresenter(ILoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        account = findViewById(R.id.login_account);
        password = findViewById(R.id.login_password);
        captcha = findViewById(R.id.login_captcha);
        account.setText(presenter.getAccount());
        password.setText(presenter.getPassword());
        captcha.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Coordinates are truncated to ints, and a comma is added only between points:
                // taps at (40.7, 55.2) then (120.0, 30.9) give "40,55,120,30".
                answer.append(answer.length() > 0 ? "," : "").append((int) event.getX()).append(',').append((int) event.getY());
            }
            // Consuming every event, including ACTION_DOWN, is what makes Android deliver the
            // following ACTION_UP to this listener.
            return true;
        });
        findViewById(R.id.login_refresh).setOnClickListener(v -> presenter.refreshCaptcha());
        findViewById(R.id.login_submit).setOnClickListener(v -> presenter.onLoginClick());
        presenter.getCaptcha();
    }

    @Override
    public void resetCaptcha() {
        answer.setLength(0);
        captcha.setImageDrawable(null);
    }

    @Override
    public void showCaptcha(Bitmap image) {
        captcha.setImageBitmap(image);
    }

    @Override
    public String getCaptchaAnswer() {
        return answer.toString();
    }

    @Override
    public String getAccountInput() {
        // The account is trimmed.
        return account.getText().toString().trim();
    }

    @Override
    public String getPasswordInput() {
        // The password is not trimmed, so spaces in it are kept.
        return password.getText().toString();
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void onDetach() {
        // Detaching only hides the loading indicator; the screen stays open.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity's own teardown.
        presenter.detach();
        super.onDestroy();
    }
}
