/*
 * Payment screen that loads the presenter's pay URL into a WebView. The presenter needs only the
 * app model. Back presses are handed to the presenter.
 */
package com.melverex.app.category.pay;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvevex.gaotieshikebiao.R;

import core.client.app.category.pay.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/pay/web")
public class WebPayActivity extends BaseActivity implements WebPayView {

    WebPayPresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pay);
        WebPayPresenter p = new WebPayPresenter(this);
        p.appModel = app().appModel;
        p.start();
    }

    @Override
    public void setPresenter(WebPayPresenterContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Depends on setPresenter having run and on getPayDetail returning a detail that carries a
     * URL.
     */
    @Override
    public void init() {
        ((WebView) findViewById(R.id.web_pay_web)).loadUrl(presenter.getPayDetail().getPayUrl());
    }

    @Override
    public void onBackPressed() {
        // Back closes through the presenter rather than stepping back through the WebView's page
        // history.
        presenter.close();
    }
}
