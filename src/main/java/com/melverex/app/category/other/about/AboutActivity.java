/*
 * Shows the service hotline fetched from the presenter and lets the user open a call dialog. Back
 * is handed to presenter.exit.
 */
package com.melverex.app.category.other.about;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvevex.gaotieshikebiao.R;

import base.common.app.category.other.about.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/other/about")
public class AboutActivity extends BaseActivity implements AboutView {

    AboutPresentation presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        AboutPresenter p = new AboutPresenter(this);
        p.appModel = app().appModel;
        p.start();
    }

    @Override
    public void setPresenter(AboutPresentation presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        String hotline = presenter.getHotlinePhone();
        // The fetched hotline is stored back on the presenter as the service phone before it is
        // displayed, so the stored phone and the shown text carry the same number.
        presenter.setServicePhone(hotline);
        ((TextView) findViewById(R.id.about_hotline)).setText(getString(R.string.about_hotline, hotline));
        findViewById(R.id.about_call).setOnClickListener(v -> presenter.showCallDialog());
    }

    @Override
    public void onBackPressed() {
        presenter.exit();
    }
}
