/*
 * Declares the login presenter: captcha fetch and refresh, the login click, credential access, and
 * lifecycle.
 */
package core.shared.app.category.user.login;

public interface ILoginPresenter {
    void getCaptcha();
    void refreshCaptcha();
    void onLoginClick();
    String getAccount();
    String getPassword();
    void start();
    void detach();
}
