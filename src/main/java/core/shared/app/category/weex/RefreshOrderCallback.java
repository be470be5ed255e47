package core.shared.app.category.weex;

import com.melverex.app.category.weex.WeexPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

/** The queue state: once the railway gave the order its number (orderId), the order is loaded. */
public class RefreshOrderCallback implements Consumer<Map<String, Object>> {
    private final WeexPresenter presenter;

    public RefreshOrderCallback(WeexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> answer) {
        WeexPresenter.loadOrderDetail(presenter, (String) ((Map<?, ?>) answer.get("data")).get("orderId"));
    }
}
