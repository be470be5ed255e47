/*
 * Callbacks for the about screen: setup, closing, and access to its Context.
 */
package base.common.app.category.other.about;

import android.content.Context;

import core.shared.app.base.BaseView;

public interface AboutView extends BaseView {
    void setPresenter(AboutPresentation presenter);
    void init();
    Context getContext();
    void finish();
}
