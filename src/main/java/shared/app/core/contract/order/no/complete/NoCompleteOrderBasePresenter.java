package shared.app.core.contract.order.no.complete;

import com.melverex.app.pojo.pojo12306.OrderDB;

public interface NoCompleteOrderBasePresenter {

    void start();

    void destroy();

    /** The unpaid railway order the screen is about. */
    OrderDB getOrderDb();

    void onRefresh();

    /** The signed-in user's train orders in the app. */
    void onLoadOrders();

    /** The railway order again, from the railway's unpaid orders. */
    void onQueryOrder();
}
