/*
 * Shows a message's title and loads its page in a JavaScript-enabled WebView, using the title and
 * jump_url extras that the message list puts on the intent.
 */
package com.melverex.app.category.message.detail;

import android.os.Bundle;
import android.webkit.*;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;
import shared.app.core.contract.message.detail.*;

@Route(path = "/message/detail")
public class MessageDetailActivity extends BaseActivity implements MessageDetailView {
    BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        new MessageDetailPresenter(this).start();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackPressed() {
        // Back is handed to presenter.destroy instead of the default back handling.
        presenter.destroy();
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.message_detail_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.message_detail_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("jump_url"));
    }
}
