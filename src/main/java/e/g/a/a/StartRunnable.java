/*
 * Runnable that asks the presenter to request pay types when it runs, so that call can be posted
 * or scheduled.
 */
package e.g.a.a;

import com.norvevex.gaotieshikebiao.wxapi.WXPayEntryPresenter;

public class StartRunnable implements Runnable {
    private final WXPayEntryPresenter presenter;

    public StartRunnable(WXPayEntryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.requestPayTypes();
    }
}
