/*
 * Minimal view contract shared by every screen: toggling a loading indicator and showing a short
 * message.
 */
package core.shared.app.base;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
