/*
 * Screen contract for incomplete orders; besides these, the callbacks use BaseView's showMessage
 * and hideLoading, and showOrders takes the LyOrder list to display.
 */
package shared.app.core.contract.order.no.complete;

import com.melverex.app.pojo.LyOrder;

import java.util.List;

import core.shared.app.base.BaseView;

public interface NoCompleteOrderView extends BaseView {
    void setPresenter(NoCompleteOrderBasePresenter presenter);
    void init();
    void refreshView();
    void showOrders(List<LyOrder> orders);
    void navigate(String path);
    void close();
    void finish();
}
