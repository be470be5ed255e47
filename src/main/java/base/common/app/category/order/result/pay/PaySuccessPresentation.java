/*
 * Presenter actions for the payment success screen: the service type, routing to approval or home,
 * and exit.
 */
package base.common.app.category.order.result.pay;

import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

public interface PaySuccessPresentation {

    void start();

    ServiceTypeEnum getServiceType();

    void navigateToApproval();

    void navigateHome();

    void exit();
}
