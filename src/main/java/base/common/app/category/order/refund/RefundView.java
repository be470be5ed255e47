/*
 * Screen callbacks for the refund flow: setup, finish, a Context, toasts, and showing the chosen
 * reason and flight rules.
 */
package base.common.app.category.order.refund;

import android.content.Context;

import com.melverex.app.pojo.PlaneRule;

import java.util.List;

import core.shared.app.base.BaseView;

public interface RefundView extends BaseView {

    void setPresenter(RefundPresentation presenter);

    void init();

    void finish();

    Context getContext();

    void showToast(String message);

    void showReason(String reason);

    void showRules(List<PlaneRule> rules);
}
