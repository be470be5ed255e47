package e.g.a.a;

import com.melverex.app.pojo.Coupon;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.PayTypeList;
import com.melverex.app.pojo.enumeration.PayOrRepairEnum;
import com.melverex.app.pojo.enumeration.PayTypeEnum;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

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
