/*
 * Stores the fetched recommended apps in the shared AppModel, then tells the view to show them.
 * The store comes first, so the view redraws only after the model holds the list.
 */
package e.i.a.b.h.d;

import com.melverex.app.category.other.recommend.RecommendPresenter;
import com.melverex.app.pojo.RecommendApp;

import java.util.List;

import io.reactivex.functions.Consumer;

public class RecommendCallback implements Consumer<List<RecommendApp>> {

    private final RecommendPresenter presenter;

    public RecommendCallback(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<RecommendApp> apps) {
        presenter.appModel.setRecommendAppList(apps);
        presenter.view.showRecommendApps();
    }
}
