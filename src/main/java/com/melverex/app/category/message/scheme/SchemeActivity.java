/*
 * Handles a deep link with no layout of its own. It reads message_type and order_id from the
 * intent's URI, passes them to the presenter, and then leaves. Every navigation closes this
 * screen, and any message shown also sends the user to the splash screen.
 */
package com.melverex.app.category.message.scheme;

import android.net.Uri;
import android.os.Bundle;

import com.melverex.app.category.other.splash.SplashActivity;

import core.shared.app.base.BaseActivity;
import shared.app.core.contract.message.scheme.*;

public class SchemeActivity extends BaseActivity implements SchemeView {

    SchemeBasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchemePresenter p = new SchemePresenter(this);
        p.appModel = app().appModel;
        p.orderService = app().orderService;
        p.start();
    }

    @Override
    public void setPresenter(SchemeBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        Uri uri = getIntent().getData();
        String type = uri.getQueryParameter("message_type");
        // A missing message_type becomes 0. A non-numeric value makes parseInt throw
        // NumberFormatException.
        presenter.handleScheme(type == null ? 0 : Integer.parseInt(type), uri.getQueryParameter("order_id"));
    }

    @Override
    public void navigate(Class<?> activityClass) {
        super.navigate(activityClass);
        // Closing after navigate keeps this screen from staying behind the one it opened.
        close();
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        navigate(SplashActivity.class);
    }
}
