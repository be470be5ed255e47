package core.shared.app.category.weex;

import com.melverex.app.category.weex.WeexPresenter;
import com.melverex.app.pojo.LyOrder;

import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Consumer;

/** The app's own train orders go to the page ("leyouOrders", under "orders"). */
public class LeyouOrdersCallback implements Consumer<List<LyOrder>> {
    private final WeexPresenter presenter;

    public LeyouOrdersCallback(WeexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<LyOrder> orders) {
        WeexView view = WeexPresenter.getView(presenter);
        view.hideLoading();
        view.fireEvent("leyouOrders", Collections.singletonMap("orders", orders));
    }
}
