/*
 * Main-looper handler that turns a payment result map into an outcome. A resultStatus of 9000
 * calls onPaySuccess, while 8000, 6001 and any other value each show a different message.
 */
package e.g.a.a;

import android.os.*;

import com.norvevex.gaotieshikebiao.wxapi.WXPayEntryPresenter;

import java.util.Map;

public class PayHandler extends Handler {
    static final int ALIPAY = 1;
    private final WXPayEntryPresenter presenter;

    public PayHandler(WXPayEntryPresenter presenter) {
        super(Looper.getMainLooper());
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // String.valueOf turns a missing status into "null", which falls through to the generic
        // failure message.
        String status = String.valueOf(((Map<?, ?>) msg.obj).get("resultStatus"));
        if ("9000".equals(status)) {
            presenter.onPaySuccess();
        } else {
            presenter.view.showMessage(
                    "8000".equals(status) ? "支付结果确认中" : "6001".equals(status) ? "支付已取消" : "支付失败");
        }
    }
}
