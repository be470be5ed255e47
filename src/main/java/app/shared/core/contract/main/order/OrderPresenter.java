package app.shared.core.contract.main.order;

import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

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
