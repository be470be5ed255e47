/*
 * Declares the splash view: setup and app settings, guide and login screens, page opening by path,
 * and the countdown display.
 */
package e.i.a.b.h.f;

import core.shared.app.base.BaseView;

public interface SplashViewContract extends BaseView {

    void setPresenter(SplashPresenterContract presenter);
    void init();
    void initAppSettings();
    boolean shouldShowGuide();
    void showGuide();
    void showLogin();
    void finish();
    void openPage(String path);
    boolean isCountdownEnabled();
    void startCountdown();
    void showCountdown(int seconds);
}
