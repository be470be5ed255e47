/*
 * Receives the PayDetail that a request emits and hands it unchanged to
 * WXPayEntryPresenter.dispatchPay.
 */
package e.g.a.a;

import com.melverex.app.pojo.PayDetail;
import com.norvevex.gaotieshikebiao.wxapi.WXPayEntryPresenter;

import io.reactivex.functions.Consumer;

public class PayCallback implements Consumer<PayDetail> {
    private final WXPayEntryPresenter presenter;

    public PayCallback(WXPayEntryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PayDetail payDetail) {
        presenter.dispatchPay(payDetail);
    }
}
