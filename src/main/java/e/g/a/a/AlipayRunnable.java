/*
 * Runs an Alipay PayTask for a signed order string and hands its result map to the presenter's
 * handler as an ALIPAY message, so the result is handled on that handler's looper.
 */
package e.g.a.a;

import com.alipay.sdk.app.PayTask;
import com.norvevex.gaotieshikebiao.wxapi.WXPayEntryPresenter;

public class AlipayRunnable implements Runnable {
    private final WXPayEntryPresenter presenter;
    private final String sign;

    public AlipayRunnable(WXPayEntryPresenter presenter, String sign) {
        this.presenter = presenter;
        this.sign = sign;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(presenter.view.getActivity());
        presenter.handler.obtainMessage(PayHandler.ALIPAY, task.payV2(sign, true)).sendToTarget();
    }
}
