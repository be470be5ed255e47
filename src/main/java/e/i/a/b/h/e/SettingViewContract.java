/*
 * Declares the settings view: binding, setup, closing, recommendations, activity access and the
 * update prompt for a version.
 */
package e.i.a.b.h.e;

import android.app.Activity;

import core.shared.app.base.BaseView;

public interface SettingViewContract extends BaseView {
    void setPresenter(SettingPresenterContract presenter);
    void init();
    void finish();
    void showRecommend();
    Activity getActivity();
    void showUpdate(String version);
}
