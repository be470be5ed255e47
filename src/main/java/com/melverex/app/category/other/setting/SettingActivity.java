package com.melverex.app.category.other.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;
import e.i.a.b.h.e.*;

@Route(path = "/other/setting")
public class SettingActivity extends BaseActivity implements SettingViewContract {

    SettingPresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        SettingPresenter p = new SettingPresenter(this);
        p.appModel = app().appModel;
        p.adminService = app().adminService;
        p.start();
    }

    @Override
    public void setPresenter(SettingPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        findViewById(R.id.setting_check_update).setOnClickListener(v -> presenter.checkUpdate());
        findViewById(R.id.setting_clear_cache).setOnClickListener(v -> presenter.clearCache());
        findViewById(R.id.setting_recommend).setOnClickListener(v -> presenter.showRecommend());
    }

    @Override
    public void showRecommend() {
        // The route path matches the recommended-apps screen's route.
        navigate("/other/recommend");
    }

    @Override
    public void showUpdate(String version) {
        // The dialog has only a positive button. The link is built from getPackageName, so it
        // names the running app's own package.
        new AlertDialog.Builder(this).setMessage(getString(R.string.setting_update_message, version))
                .setPositiveButton(R.string.setting_update, (dialog, which) -> startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())))).show();
    }

    @Override
    public void onBackPressed() {
        presenter.finish();
    }
}
