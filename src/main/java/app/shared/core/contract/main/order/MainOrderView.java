/*
 * Screen callbacks for the order list: setup, full redraw, updating one order type's tab with a
 * refreshing flag, and navigation.
 */
package app.shared.core.contract.main.order;

import com.melverex.app.pojo.enumeration.OrderTypeEnum;

import core.shared.app.base.BaseView;

public interface MainOrderView extends BaseView {

    void setPresenter(OrderPresenter presenter);

    void init();

    void refreshView();

    void updateOrderType(OrderTypeEnum type, boolean refreshing);

    void navigate(String path);
}
