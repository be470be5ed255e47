/*
 * Declares the recommended-apps presenter: lifecycle, the current list, and loading by type.
 */
package e.i.a.b.h.d;

import com.melverex.app.pojo.RecommendApp;

import java.util.List;

public interface RecommendPresenterContract {
    void start();
    void finish();
    List<RecommendApp> getRecommendAppList();
    void loadRecommendApps(int type);
}
