/*
 * Declares the settings presenter: lifecycle, recommendations, update check and cache clearing.
 */
package e.i.a.b.h.e;

public interface SettingPresenterContract {
    void start();
    void finish();
    void showRecommend();
    void checkUpdate();
    void clearCache();
}
