package com.melverex.app.category.pay;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvevex.gaotieshikebiao.R;

import core.client.app.category.pay.WebPayPresenterContract;
import core.client.app.category.pay.WebPayView;
import core.shared.app.base.BaseActivity;

/** The web pay page of the pay detail (the two web pay types), titled by the order's kind. */
@Route(path = "/pay/web")
public class WebPayActivity extends BaseActivity implements WebPayView {

    WebPayPresenter presenter;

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
        this.presenter = (WebPayPresenter) presenter;
    }

    @Override
    public void init() {
        String kind = getResources().getStringArray(R.array.order_kinds)[presenter.getServiceType().ordinal()];
        ((TextView) findViewById(R.id.web_pay_title)).setText(getString(R.string.web_pay_title, kind));
        findViewById(R.id.web_pay_back).setOnClickListener(v -> presenter.close());
        WebView web = findViewById(R.id.web_pay_web);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(presenter.getPayDetail().getPayUrl());
    }
}
