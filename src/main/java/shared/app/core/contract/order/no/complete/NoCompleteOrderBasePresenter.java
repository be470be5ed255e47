/*
 * Presenter contract for incomplete orders: lifecycle, the railway OrderDB, and refresh, load and
 * query actions.
 */
package shared.app.core.contract.order.no.complete;

import com.melverex.app.pojo.pojo12306.OrderDB;

public interface NoCompleteOrderBasePresenter {
    void start();
    void destroy();
    OrderDB getOrderDb();
    void onRefresh();
    void onLoadOrders();
    void onQueryOrder();
}
