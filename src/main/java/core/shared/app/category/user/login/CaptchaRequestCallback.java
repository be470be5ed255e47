/*
 * Consumer for a captcha request response. The map's "image" entry is a Base64 string, decoded
 * into PNG bytes and then into a Bitmap shown on the login view, after which the presenter is
 * asked to load the captcha image.
 */
package core.shared.app.category.user.login;

import android.graphics.BitmapFactory;
import android.util.Base64;

import com.melverex.app.category.user.login.LoginPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class CaptchaRequestCallback implements Consumer<Map<String, Object>> {
    private final LoginPresenter presenter;

    public CaptchaRequestCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> answer) {
        byte[] png = Base64.decode((String) answer.get("image"), Base64.DEFAULT);
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so showCaptcha
        // may receive null.
        presenter.view.showCaptcha(BitmapFactory.decodeByteArray(png, 0, png.length));
        presenter.loadCaptchaImage();
    }
}
