/*
 * Sends a train search result to the Weex page as a trainList event, with the response's "data"
 * entry under "trains"; Map.of throws if that entry is null.
 */
package core.shared.app.category.weex;

import com.melverex.app.category.weex.WeexPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class SearchTrainCallback implements Consumer<Map<String, Object>> {
    private final WeexPresenter presenter;

    public SearchTrainCallback(WeexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> answer) {
        presenter.view.fireEvent("trainList", Map.of("trains", answer.get("data")));
    }
}
