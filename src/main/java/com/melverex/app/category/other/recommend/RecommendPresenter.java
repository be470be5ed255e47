/*
 * Presenter for recommended apps: loadRecommendApps asks AdminService for the list of the given
 * type, passes the reply through ResponseTransformer and lets a RecommendCallback bound to this
 * presenter handle it. getRecommendAppList reads the stored list back from the shared AppModel.
 * The view is bound in the constructor, but appModel and adminService are public fields that must
 * be assigned before use.
 */
package com.melverex.app.category.other.recommend;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.RecommendApp;

import core.shared.app.model.AppModel;
import e.i.a.b.h.d.RecommendCallback;
import e.i.a.b.h.d.RecommendPresenterContract;
import e.i.a.b.h.d.RecommendViewContract;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.AdminService;
import core.shared.app.service.UserService;
import core.shared.app.util.RxUtils;

import java.util.List;

/**
 * 推荐逻辑
 */
public class RecommendPresenter implements RecommendPresenterContract {

    /** UI接口 */
    public final RecommendViewContract view;

    public AppModel appModel;
    public UserService userService;
    public AdminService adminService;

    public RecommendPresenter(@NonNull RecommendViewContract view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void finish() {
        view.finish();
    }

    @Override
    public List<RecommendApp> getRecommendAppList() {
        return appModel.getRecommendAppList();
    }

    @Override
    public void loadRecommendApps(int type) {
        // Nothing is returned here; the reply goes to RecommendCallback, and RequestObserver also
        // receives the view.
        RxUtils.subscribe(adminService
                        .getRecommendApps(type)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new RecommendCallback(this), view));
    }

}
