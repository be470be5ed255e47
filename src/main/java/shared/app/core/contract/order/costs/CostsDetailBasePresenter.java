/*
 * Declares the costs detail presenter: lifecycle plus the order and service type to show.
 */
package shared.app.core.contract.order.costs;

import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

public interface CostsDetailBasePresenter {

    void start();

    void destroy();

    ServiceTypeEnum getServiceType();

    LyOrder getOrder();
}
