package app.shared.core.contract.main.order;

import com.melverex.app.pojo.enumeration.OrderTypeEnum;

import core.shared.app.base.BaseView;

public interface MainOrderView extends BaseView {

    void setPresenter(OrderPresenter presenter);

    void init();

    /** Shows the tab's state without orders: the sign-in hint when there is no user. */
    void refreshView();

    /** Shows the orders of the type; refreshing tells whether a refresh is still under way. */
    void updateOrderType(OrderTypeEnum type, boolean refreshing);

    void navigate(String path);
}
