/*
 * Declares the coupon presenter: paged coupon loading filtered by type and order total,
 * refreshing, the current user, and the selected coupon and coupon list.
 */
package e.i.a.b.h.c;

import com.melverex.app.pojo.*;

import java.util.List;

public interface CouponPresenterContract {
    void start();

    void finish();

    LyUser getUser();

    void loadCoupons(int page, int type, float order_total_amount);

    void refreshCoupons(int type);

    Coupon getSelectedCoupon();

    List<Coupon> getCouponList();

    void setCouponList(List<Coupon> list);

    void setSelectedCoupon(Coupon coupon);
}
