/*
 * Declares what the payment screen's view can ask of its presenter: choosing a payment channel or
 * coupon, starting payment, reloading, and reading the current order, pay type and pay-type list.
 */
package e.g.a.a;

import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.*;

public interface PayPresenter {

    void start();

    void reload();

    void requestPay();

    void setPayOrRepair(PayOrRepairEnum payOrRepair);

    void selectAlipay();

    void selectWechatPay();

    void selectUnionPay();

    void selectUnionWxPay();

    void selectWeifutongWxPay();

    PayTypeEnum getPayType();

    LyOrder getOrder();

    ServiceTypeEnum getServiceType();

    Coupon getCoupon();

    void clearSelectedCoupon();

    void clearCoupons();

    void requestPayTypes();

    void openCostsDetail();

    void openCoupon();

    PayTypeList getPayTypeList();

    PayOrRepairEnum getPayOrRepair();
}
