/*
 * Stores the fetched pay-type list on the presenter and then reloads. The assignment comes first
 * so that the reload sees the new list.
 */
package e.g.a.a;

import com.melverex.app.pojo.PayTypeList;
import com.norvevex.gaotieshikebiao.wxapi.WXPayEntryPresenter;

import io.reactivex.functions.Consumer;

public class PayTypesCallback implements Consumer<PayTypeList> {
    private final WXPayEntryPresenter presenter;

    public PayTypesCallback(WXPayEntryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PayTypeList payTypes) {
        presenter.payTypeList = payTypes;
        presenter.reload();
    }
}
