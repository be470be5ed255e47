package e.i.a.b.h.c;

import com.melverex.app.category.other.coupon.CouponPresenter;
import com.melverex.app.pojo.Coupon;

import java.util.List;

import io.reactivex.functions.Consumer;

/** A page of coupons is added to the list kept in the model, and the list is shown. */
public class CouponCallback implements Consumer<List<Coupon>> {
    private final CouponPresenter presenter;

    public CouponCallback(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<Coupon> page) {
        List<Coupon> coupons = presenter.getCouponList();
        coupons.addAll(page);
        presenter.setCouponList(coupons);
        CouponPresenter.getView(presenter).showCoupons(coupons);
    }
}
