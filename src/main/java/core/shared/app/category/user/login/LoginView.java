/*
 * Declares the login screen: presenter wiring, lifecycle, captcha display and reset, reading the
 * captcha, account and password inputs, toasts, and closing.
 */
package core.shared.app.category.user.login;

import android.graphics.Bitmap;

import core.shared.app.base.BaseView;

public interface LoginView extends BaseView {
    void setPresenter(ILoginPresenter presenter);
    void init();
    void onDetach();
    void resetCaptcha();
    void showCaptcha(Bitmap image);
    String getCaptchaAnswer();
    String getAccountInput();
    String getPasswordInput();
    void showToast(String message);
    void close();
}
