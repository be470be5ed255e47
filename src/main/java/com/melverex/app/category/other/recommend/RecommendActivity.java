package com.melverex.app.category.other.recommend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.RecommendApp;
import com.norvevex.gaotieshikebiao.R;

import java.util.List;

import core.shared.app.base.BaseActivity;
import e.i.a.b.h.d.RecommendPresenterContract;
import e.i.a.b.h.d.RecommendViewContract;

/** The recommended apps for Android; an app opens its download page. */
@Route(path = "/other/recommend")
public class RecommendActivity extends BaseActivity implements RecommendViewContract {

    /** The recommend type of this platform, as the admin calls for Android use it (2). */
    static final int TYPE_ANDROID = 2;

    RecommendPresenterContract presenter;
    ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        RecommendPresenter p = new RecommendPresenter(this);
        p.appModel = app().appModel;
        p.userService = app().userService;
        p.adminService = app().adminService;
        p.start();
    }

    @Override
    public void setPresenter(RecommendPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        findViewById(R.id.recommend_back).setOnClickListener(v -> presenter.finish());
        listView = findViewById(R.id.recommend_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(presenter.getRecommendAppList().get(position).getUrl()))));
        presenter.loadRecommendApps(TYPE_ANDROID);
    }

    @Override
    public void showRecommendApps() {
        List<RecommendApp> apps = presenter.getRecommendAppList();
        adapter.clear();
        for (RecommendApp app : apps) {
            adapter.add(app.getName());
        }
    }
}
