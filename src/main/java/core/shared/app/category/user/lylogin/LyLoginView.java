/*
 * Declares the SMS login screen: reading the mobile and code inputs, toasts, reacting to a sent
 * code, showing login info, and lifecycle.
 */
package core.shared.app.category.user.lylogin;

import core.shared.app.base.BaseView;

public interface LyLoginView extends BaseView {
    void setPresenter(ILyLoginPresenter presenter);

    void init();

    String getMobileInput();

    String getSmsCodeInput();

    void showToast(String message);

    void onSmsSent();

    void showLoginInfo(String loginInfo);

    void onDetach();
}
