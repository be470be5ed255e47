package core.shared.app.base;

/** What every screen offers the presenters and RequestObserver. */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
