package core.shared.app.category.user.login;

import android.graphics.Bitmap;

import core.shared.app.base.BaseView;

public interface LoginView extends BaseView {

    void setPresenter(ILoginPresenter presenter);

    void init();

    void onDetach();

    /** Clears the image and the places picked on it. */
    void resetCaptcha();

    void showCaptcha(Bitmap image);

    /** The places picked on the captcha image, "x,y,x,y..."; empty when none. */
    String getCaptchaAnswer();

    String getAccountInput();

    String getPasswordInput();

    void showToast(String message);

    void close();
}
