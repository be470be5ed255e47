/*
 * Presenter contract for order details: start and destroy bracket the screen's life, loadOrder and
 * getOrder supply the order, and the on methods handle user actions.
 */
package shared.app.core.contract.order.detail;

import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

public interface OrderDetailBasePresenter {

    void start();

    void destroy();

    LyOrder getOrder();

    void loadOrder();

    void showContactDialog();

    void onDismiss();

    void onPayRepair();

    void onCostsClick();

    void onRefund();

    void onRefresh();

    void onPay();

    void onCancelOrder();

    ServiceTypeEnum getServiceType();
}
