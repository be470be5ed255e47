/*
 * Appends each received page of coupons to the presenter's list and shows the whole list. Pages
 * therefore accumulate, and a fresh load must empty the list first.
 */
package e.i.a.b.h.c;

import com.melverex.app.category.other.coupon.CouponPresenter;
import com.melverex.app.pojo.Coupon;

import java.util.List;

import io.reactivex.functions.Consumer;

public class CouponCallback implements Consumer<List<Coupon>> {
    private final CouponPresenter presenter;

    public CouponCallback(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<Coupon> page) {
        presenter.getCouponList().addAll(page);
        presenter.view.showCoupons(presenter.getCouponList());
    }
}
