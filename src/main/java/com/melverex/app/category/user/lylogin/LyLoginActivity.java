/*
 * SMS-code login. The send button asks the presenter to send a code to the entered mobile number,
 * and submit asks it to log in. The code field starts out holding the presenter's getSign value. A
 * login result is returned to the caller under LOGIN_INFO, and the screen finishes when the
 * presenter detaches.
 */
package com.melverex.app.category.user.lylogin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;
import core.shared.app.category.user.lylogin.*;

@Route(path = "/user/lyLogin")
public class LyLoginActivity extends BaseActivity implements LyLoginView {
    /**
     * Intent extra key under which the caller reads the login info.
     */
    public static final String LOGIN_INFO = "login_info";
    private ILyLoginPresenter presenter;
    private EditText mobile, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ly_login);
        LyLoginPresenter p = new LyLoginPresenter(this);
        p.appModel = app().appModel;
        p.userService = app().userService;
        p.start();
    }

    @Override
    public void setPresenter(ILyLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        mobile = findViewById(R.id.lylogin_mobile);
        code = findViewById(R.id.lylogin_code);
        // Prefills the code field with the presenter's getSign value.
        code.setText(presenter.getSign());
        findViewById(R.id.lylogin_send).setOnClickListener(v -> presenter.sendSms());
        findViewById(R.id.lylogin_submit).setOnClickListener(v -> presenter.login());
    }

    @Override
    public String getMobileInput() {
        // Both inputs are trimmed before the presenter sees them.
        return mobile.getText().toString().trim();
    }

    @Override
    public String getSmsCodeInput() {
        return code.getText().toString().trim();
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void onSmsSent() {
        showMessage(getString(R.string.lylogin_sms_sent));
    }

    @Override
    public void showLoginInfo(String loginInfo) {
        // Only sets the result; the caller receives it once the activity finishes, which happens
        // in onDetach.
        setResult(RESULT_OK, new Intent().putExtra(LOGIN_INFO, loginInfo));
    }

    @Override
    public void onDetach() {
        // Detaching closes the screen and delivers any result already set.
        finish();
    }
}
