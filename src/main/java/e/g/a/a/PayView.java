/*
 * Declares the payment screen's view: presenter binding, context and activity access, refresh,
 * navigation by path and closing.
 */
package e.g.a.a;

import android.app.Activity;
import android.content.Context;

import core.shared.app.base.BaseView;

public interface PayView extends BaseView {

    void attach(PayPresenter presenter);

    Context getContext();

    Activity getActivity();

    void init();

    void refresh();

    void navigate(String path);

    void finish();
}
