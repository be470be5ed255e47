/*
 * Runs a captcha-guarded account login as a chain of steps whose results return through callback
 * objects holding this presenter. getCaptcha requests a captcha and stores a fresh callbackName,
 * which checkCaptchaAnswer later sends with the answer, so a captcha must be requested before any
 * answer is checked. onLoginClick validates the inputs, stores the credentials in appModel and
 * starts the check. handleCheckResult then either schedules a delayed step or fetches a new
 * captcha. verifyCaptcha, submitLogin and loadCaptchaImage are not called from within this class.
 */
package com.melverex.app.category.user.login;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import core.shared.app.model.AppModel;
import core.shared.app.category.user.login.CaptchaImageCallback;
import core.shared.app.category.user.login.CaptchaRequestCallback;
import core.shared.app.category.user.login.CaptchaVerifyCallback;
import core.shared.app.category.user.login.CheckCaptchaCallback;
import core.shared.app.category.user.login.ILoginPresenter;
import core.shared.app.category.user.login.LoginView;
import core.shared.app.category.user.login.RetryRunnable;
import core.shared.app.category.user.login.SubmitLoginCallback;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.service.RailwayService;
import core.shared.app.util.RandomUtils;
import core.shared.app.util.RxUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Drives the captcha login: fetch a captcha, check the answer, wait, verify, then submit the
 * account and password.
 */
public class LoginPresenter implements ILoginPresenter {

    public final LoginView view;
    public final int maxRetries = 3;

    public AppModel appModel;
    public RailwayService railwayService;

    public String account = null;
    public String password = null;
    public String callbackName;
    /**
     * Reset to 0 by each getCaptcha and raised by one in each retryAfterDelay.
     */
    public int retryCount = 0;

    public LoginPresenter(@NonNull LoginView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void getCaptcha() {
        retryCount = 0;
        view.showLoading();
        view.resetCaptcha();

        // Set ten minutes ahead (600000 ms). The value is sent as a parameter name with an empty
        // value.
        final long expire = System.currentTimeMillis() + 10 * 60 * 1000;
        callbackName = "jQuery1910" + RandomUtils.randomString(16) + "_" + System.currentTimeMillis();
        String timestamp = System.currentTimeMillis() + "";
        // TreeMap sorts keys as strings: digits come before '_', and '_' comes before lowercase
        // letters. The request therefore carries the expire key, then "_", "callback" and "rand".
        Map<String, Object> params = new TreeMap<>();
        params.put(expire + "", "");
        params.put("_", timestamp);
        params.put("rand", "sjrand");
        params.put("callback", callbackName);

        railwayService.requestCaptcha(params).subscribe(new CaptchaRequestCallback(this));
    }

    @Override
    public void refreshCaptcha() {
        getCaptcha();
    }

    @Override
    public void onLoginClick() {
        String answer = view.getCaptchaAnswer();
        account = view.getAccountInput();
        password = view.getPasswordInput();

        // The checks run account, password, then answer. The first empty one shows its toast and
        // stops, and the model is updated only once all three are present.
        if (TextUtils.isEmpty(account)) {
            view.showToast("\u8bf7\u8f93\u516512306\u767b\u5f55\u8d26\u53f7");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            view.showToast("\u8bf7\u8f93\u5165\u767b\u5f55\u5bc6\u7801");
            return;
        }

        if (TextUtils.isEmpty(answer)) {
            view.showToast("\u8bf7\u9009\u62e9\u9a8c\u8bc1\u7801");
            return;
        }

        appModel.setAccount(account);
        appModel.setPassword(password);

        checkCaptchaAnswer(answer);
    }

    @Override
    public String getAccount() {
        return appModel.getAccount();
    }

    @Override
    public String getPassword() {
        return appModel.getPassword();
    }

    @Override
    public void start() {
        view.init();
    }

    public final void verifyCaptcha(String answer) {
        RxUtils.subscribe(
                railwayService.checkToken(answer),
                new RequestObserver(new CaptchaVerifyCallback(this), view, 0)
        );
    }

    public final void retryAfterDelay(String answer) {
        retryCount++;
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread. RetryRunnable receives the answer 2000 ms later.
        new Handler().postDelayed(new RetryRunnable(this, answer), 2000);
    }

    public final void submitLogin(String answer) {
        Map<String, String> params = new LinkedHashMap<>();
        try {
            // Only the account is URL-encoded. UTF-8 is a required charset on every Java platform,
            // so the catch does not run in practice. LinkedHashMap keeps the parameters in
            // insertion order.
            params.put("username", URLEncoder.encode(account, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("password", password);
        params.put("appid", "otn");
        params.put("answer", answer);

        RxUtils.subscribe(
                railwayService.login(params),
                new RequestObserver(new SubmitLoginCallback(this, answer), view, 0)
        );
    }

    @Override
    public void detach() {
        view.onDetach();
    }


    public final void checkCaptchaAnswer(String answer) {
        // Repeats the empty check so that callers other than onLoginClick cannot send an empty
        // answer.
        if (TextUtils.isEmpty(answer)) return;
        view.showLoading();
        String timestamp = System.currentTimeMillis() + "";
        railwayService.checkCaptcha(answer, timestamp, callbackName).subscribe(new CheckCaptchaCallback(this, answer));
    }

    public final void handleCheckResult(boolean correct, String answer) {
        // A correct answer moves on after the delay. A wrong one clears loading and starts over
        // with a new captcha, which also resets retryCount.
        if (correct) {
            retryAfterDelay(answer);
        } else {
            view.hideLoading();
            getCaptcha();
        }
    }

    public final void loadCaptchaImage() {
        RxUtils.subscribe(
                railwayService.authenticate("otn"),
                new RequestObserver(new CaptchaImageCallback(this), view, 0)
        );
    }

}
