package core.shared.app.category.weex;

import com.melverex.app.category.weex.WeexPresenter;

import java.util.Collections;
import java.util.Map;

import io.reactivex.functions.Consumer;

/** The trains found go to the page ("trainList", under "trains"). */
public class SearchTrainCallback implements Consumer<Map<String, Object>> {
    private final WeexPresenter presenter;

    public SearchTrainCallback(WeexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> answer) {
        WeexPresenter.getView(presenter).fireEvent("trainList", Collections.singletonMap("trains", answer.get("data")));
    }
}
