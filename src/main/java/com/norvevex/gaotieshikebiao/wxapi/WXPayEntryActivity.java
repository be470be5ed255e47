/*
 * Payment screen that shows the available payment methods, the chosen coupon and the amount due,
 * and forwards taps to a WXPayEntryPresenter. onCreate builds the presenter, hands it the App's
 * shared model and services, and starts it. The presenter field is set only in attach. init clears
 * coupon state and wires listeners, and refresh redraws everything from values read back from the
 * presenter.
 */
package com.norvevex.gaotieshikebiao.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.PayOrRepairEnum;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;
import e.g.a.a.*;

@Route(path = "/pay/wxEntry")
public class WXPayEntryActivity extends BaseActivity implements PayView {

    /**
     * Button ids in the order refresh uses, both for per-button visibility and for checking by pay
     * type ordinal.
     */
    private static final int[] TYPES = {R.id.pay_alipay, R.id.pay_wxpay, R.id.pay_unionpay, R.id.pay_weifutong, R.id.pay_unionwx};

    /**
     * Assigned only in attach; onResume and every click listener call through it.
     */
    WXPayEntryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);
        WXPayEntryPresenter p = new WXPayEntryPresenter(this);
        p.appModel = app().appModel;
        p.payService = app().payService;
        p.orderService = app().orderService;
        // The pay_type extra is an ordinal into PayOrRepairEnum. A missing extra gives 0 (PAY), 1
        // gives REPAIR, and any other value throws ArrayIndexOutOfBoundsException.
        p.setPayOrRepair(PayOrRepairEnum.values()[getIntent().getIntExtra("pay_type", 0)]);
        p.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.reload();
    }

    @Override
    public void attach(PayPresenter presenter) {
        this.presenter = (WXPayEntryPresenter) presenter;
    }

    @Override
    public void init() {
        // Selected coupon and coupon list are cleared before any listener is wired.
        presenter.clearSelectedCoupon();
        presenter.clearCoupons();
        findViewById(R.id.pay_coupon).setOnClickListener(v -> presenter.openCoupon());
        findViewById(R.id.pay_costs).setOnClickListener(v -> presenter.openCostsDetail());
        findViewById(R.id.pay_submit).setOnClickListener(v -> presenter.requestPay());
        findViewById(R.id.pay_alipay).setOnClickListener(v -> presenter.selectAlipay());
        findViewById(R.id.pay_wxpay).setOnClickListener(v -> presenter.selectWechatPay());
        findViewById(R.id.pay_unionpay).setOnClickListener(v -> presenter.selectUnionPay());
        findViewById(R.id.pay_weifutong).setOnClickListener(v -> presenter.selectWeifutongWxPay());
        findViewById(R.id.pay_unionwx).setOnClickListener(v -> presenter.selectUnionWxPay());
    }

    @Override
    public void refresh() {
        PayTypeList list = presenter.getPayTypeList();
        // With no pay type list every entry is null, so all five buttons are hidden; otherwise
        // each getter's null result hides its matching button.
        Object[] items = list == null ? new Object[TYPES.length] : new Object[]{list.getAlipay(), list.getWxpay(),
                list.getUnionpay(), list.getWeifutongWx(), list.getUnionWxPay()};
        for (int i = 0; i < TYPES.length; i++) {
            findViewById(TYPES[i]).setVisibility(items[i] == null ? View.GONE : View.VISIBLE);
        }
        ((RadioGroup) findViewById(R.id.pay_types)).check(TYPES[presenter.getPayType().ordinal()]);
        Coupon coupon = presenter.getCoupon();
        ((TextView) findViewById(R.id.pay_coupon))
                .setText(coupon == null ? getString(R.string.pay_choose_coupon) : coupon.getName());
        // REPAIR mode charges the order's repair amount; PAY mode charges the order total.
        float amount = presenter.getPayOrRepair() == PayOrRepairEnum.REPAIR
                ? presenter.getOrder().getOrderRepair().getRepairAmount() : presenter.getOrder().getOrderTotalAmount();
        // Coupon amount is subtracted and clamped at zero: a total of 100 with a coupon of 30
        // shows 70, and with a coupon of 120 shows 0.
        amount = Math.max(0, amount - (coupon == null ? 0 : coupon.getAmount()));
        ((TextView) findViewById(R.id.pay_amount)).setText(getString(R.string.order_amount, amount));
    }
}
