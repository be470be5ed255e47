/*
 * Declares the recommended-apps view: binding, setup, closing and showing the list.
 */
package e.i.a.b.h.d;

import core.shared.app.base.BaseView;

public interface RecommendViewContract extends BaseView {
    void setPresenter(RecommendPresenterContract presenter);
    void init();
    void finish();
    void showRecommendApps();
}
