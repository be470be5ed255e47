/*
 * Declares the SMS login presenter: sending a code, logging in, a sign value, and detach.
 */
package core.shared.app.category.user.lylogin;

public interface ILyLoginPresenter {
    void sendSms();

    void login();

    void start();

    String getSign();

    void detach();
}
