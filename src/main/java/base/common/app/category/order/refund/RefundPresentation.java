/*
 * Presenter operations for the refund screen: the order and its service type, and choosing which
 * child items to refund. It also covers the reason and confirmation dialogs, loading flight rules,
 * and exit.
 */
package base.common.app.category.order.refund;

import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

public interface RefundPresentation {

    void start();

    LyOrder getOrder();

    ServiceTypeEnum getServiceType();

    String getRefundReason();

    void exit();

    void setChildSelected(LyOrderChildInfo child, boolean selected);

    void showReasonDialog();

    void showRefundConfirm();

    void loadFlightRules(OrderExtensionFlight extension);
}
