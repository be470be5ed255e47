/*
 * Presenter operations for the order list: loading orders per type, either as a refresh or as more
 * results, and switching types. It also opens an order's detail for a service type and exposes the
 * user.
 */
package app.shared.core.contract.main.order;

import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.*;

import java.util.List;

public interface OrderPresenter {

    void start();

    void refresh();

    LyUser getUser();

    void setOrderType(OrderTypeEnum type);

    void loadOrders(OrderTypeEnum type, boolean isRefresh);

    void openDetail(LyOrder order, ServiceTypeEnum serviceType);

    List<LyOrder> getOrders(OrderTypeEnum type);
}
