/*
 * Drives the launch screen for its presenter. It sets the default travel date and skips the guide
 * and login steps by moving straight to the next step. An ad countdown is shown only when the
 * presenter has an advertisement. openPage opens a path once and then asks the presenter to
 * finish.
 */
package com.melverex.app.category.other.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;
import e.i.a.b.h.f.*;

public class SplashActivity extends BaseActivity implements SplashViewContract {

    private SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashPresenter(this);
        // The presenter field is read right after construction, so the presenter must have passed
        // itself to setPresenter in its constructor.
        presenter.appModel = app().appModel;
        presenter.start();
    }

    @Override
    public void setPresenter(SplashPresenterContract presenter) {
        this.presenter = (SplashPresenter) presenter;
    }

    @Override
    public void init() {
    }

    @Override
    public void initAppSettings() {
        presenter.setDefaultTravelDate();
    }

    @Override
    public boolean shouldShowGuide() {
        return false;
    }

    @Override
    public void showGuide() {
        presenter.next();
    }

    @Override
    public void showLogin() {
        presenter.next();
    }

    @Override
    public boolean isCountdownEnabled() {
        // Countdown is tied to having an advertisement, so startCountdown can read its title
        // without a null check.
        return presenter.getAdvertisement() != null;
    }

    @Override
    public void startCountdown() {
        showCountdown(presenter.countdownSeconds);
        TextView ad = findViewById(R.id.splash_ad);
        ad.setText(presenter.getAdvertisement().getTitle());
        ad.setOnClickListener(v -> presenter.onAdClick());
    }

    @Override
    public void showCountdown(int seconds) {
        ((TextView) findViewById(R.id.splash_countdown)).setText(getString(R.string.splash_countdown, seconds));
    }

    @Override
    public void openPage(String path) {
        // Once the screen is finishing, later calls, such as a second navigation request, are
        // ignored.
        if (isFinishing()) return;
        super.openPage(path);
        presenter.finish();
    }
}
