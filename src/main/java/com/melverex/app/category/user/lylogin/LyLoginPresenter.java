/*
 * Logs a user in by mobile number and a texted code through UserService. sendSms and login each
 * check the view's inputs in a fixed order, showing a toast and stopping at the first failure.
 * They then subscribe a ResponseTransformer-wrapped request whose result goes to a callback
 * holding this presenter. appModel and userService are assigned from outside and must be set
 * before either call.
 */
package com.melverex.app.category.user.lylogin;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import core.shared.app.model.AppModel;
import core.shared.app.category.user.lylogin.ILyLoginPresenter;
import core.shared.app.category.user.lylogin.LyLoginCallback;
import core.shared.app.category.user.lylogin.LyLoginView;
import core.shared.app.category.user.lylogin.SendSmsCallback;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.UserService;
import core.shared.app.util.RxUtils;
import core.shared.app.util.ValidatorUtils;

import java.util.HashMap;
import java.util.Map;

public class LyLoginPresenter implements ILyLoginPresenter {
    public final LyLoginView view;

    public AppModel appModel;
    public UserService userService;

    public LyLoginPresenter(@NonNull LyLoginView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void sendSms() {
        String mobile = view.getMobileInput();

        // Emptiness is checked before format, so an empty field gets its own message.
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return;
        }
        if (!ValidatorUtils.isMobile(mobile)) {
            view.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }

        RxUtils.subscribe(
                userService
                        .sendSmsCode(mobile)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new SendSmsCallback(this), view));
    }

    @Override
    public void login() {
        String sign = view.getSmsCodeInput();
        String mobile = view.getMobileInput();

        // The number is validated before the code, so a bad number is reported even when the code
        // is also missing.
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("\u8bf7\u586b\u5199\u8054\u7cfb\u624b\u673a\u53f7\u7801");
            return;
        }
        if (!ValidatorUtils.isMobile(mobile)) {
            view.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }
        if (TextUtils.isEmpty(sign)) {
            view.showToast("\u8bf7\u586b\u5199\u624b\u673a\u9a8c\u8bc1\u7801");
            return;
        }

        // The mobile is stored before the request is sent, so it remains in the model even if the
        // login fails.
        appModel.setMobile(mobile);
        Map<String, Object> params = new HashMap<>();
        // The code typed by the user is sent under the key "sign", together with the device taken
        // from the model.
        params.put("sign", sign);
        params.put("mobile", mobile);
        params.put("device", appModel.getDevice());

        RxUtils.subscribe(
                userService.lyLogin(params).compose(new ResponseTransformer()),
                new RequestObserver(new LyLoginCallback(this), view));
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public String getSign() {
        String sign = appModel.getSign();
        // An empty stored sign comes back as null, so callers need only a null check.
        return TextUtils.isEmpty(sign) ? null : sign;
    }

    @Override
    public void detach() {
        // Login info is handed to the view before it detaches.
        view.showLoginInfo(appModel.getLoginInfo());
        view.onDetach();
    }
}
