package core.shared.app.category.user.login;

public interface ILoginPresenter {

    void getCaptcha();

    void refreshCaptcha();

    void onLoginClick();

    /** The railway account kept from the last login. */
    String getAccount();

    String getPassword();

    void start();

    void detach();
}
