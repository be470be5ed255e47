package com.melverex.app.category.other.recommend;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.RecommendApp;

import e.i.a.a.AppModel;
import e.i.a.b.h.d.RecommendCallback;
import e.i.a.b.h.d.RecommendPresenterContract;
import e.i.a.b.h.d.RecommendViewContract;
import e.i.a.f.d.RequestObserver;
import e.i.a.f.d.ResponseTransformer;
import e.i.a.h.AdminService;
import e.i.a.h.UserService;
import e.i.a.i.RxUtils;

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

    /**
     * Reads AppModel only and issues no request of its own.
     */
    @Override
    public List<RecommendApp> getRecommendAppList() {
        return appModel.getRecommendAppList();
    }

    @Override
    public void loadRecommendApps(int type) {
        RxUtils.subscribe(adminService
                        .getRecommendApps(type)
                        .a(new ResponseTransformer()),
                new RequestObserver(new RecommendCallback(this), view));
    }

}
