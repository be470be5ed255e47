/*
 * Lists recommended apps by name. init requests the list from the presenter, and showRecommendApps
 * builds a fresh adapter from the presenter's current list each time it is called. Back is handed
 * to presenter.finish.
 */
package com.melverex.app.category.other.recommend;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.RecommendApp;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;
import e.i.a.b.h.d.*;

@Route(path = "/other/recommend")
public class RecommendActivity extends BaseActivity implements RecommendViewContract {

    RecommendPresenterContract presenter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        RecommendPresenter p = new RecommendPresenter(this);
        p.appModel = app().appModel;
        p.adminService = app().adminService;
        p.start();
    }

    @Override
    public void setPresenter(RecommendPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        // The list view is kept in a field because showRecommendApps fills it later.
        listView = findViewById(R.id.recommend_list);
        presenter.loadRecommendApps(2); // the Android type
    }

    @Override
    public void showRecommendApps() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (RecommendApp app : presenter.getRecommendAppList()) {
            adapter.add(app.getName());
        }
        // A new adapter replaces any earlier one, so repeated calls show only the latest list.
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        presenter.finish();
    }
}
