/*
 * Declares the coupon view: presenter binding, setup, closing, clearing the shown list and showing
 * coupons.
 */
package e.i.a.b.h.c;

import com.melverex.app.pojo.Coupon;

import java.util.List;

import core.shared.app.base.BaseView;

public interface CouponViewContract extends BaseView {
    void setPresenter(CouponPresenterContract presenter);

    void init();

    void finish();

    void clearCouponList();

    void showCoupons(List<Coupon> coupons);
}
