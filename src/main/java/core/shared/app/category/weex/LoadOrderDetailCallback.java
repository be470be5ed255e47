/*
 * Converts the response's "data" entry into an OrderDB with the shared Jackson mapper and stores
 * it in AppModel, then opens the unfinished-order page; storing comes first, so the model already
 * holds the order when navigation starts.
 */
package core.shared.app.category.weex;

import com.melverex.app.category.weex.WeexPresenter;
import com.melverex.app.pojo.pojo12306.OrderDB;

import java.util.Map;

import core.shared.app.util.JsonUtils;
import io.reactivex.functions.Consumer;

public class LoadOrderDetailCallback implements Consumer<Map<String, Object>> {
    private final WeexPresenter presenter;

    public LoadOrderDetailCallback(WeexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> answer) {
        presenter.getAppModel().setOrderDb(JsonUtils.getInstance().getMapper().convertValue(answer.get("data"), OrderDB.class));
        presenter.view.openPage("/order/noComplete");
    }
}
