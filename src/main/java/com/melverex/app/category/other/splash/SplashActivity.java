package com.melverex.app.category.other.splash;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.melverex.app.pojo.ImageItem;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;
import e.i.a.b.h.f.SplashPresenterContract;
import e.i.a.b.h.f.SplashViewContract;

/** The launcher: imports the station data, then opens home after the advert countdown or the minimum display. */
public class SplashActivity extends BaseActivity implements SplashViewContract {

    private SplashPresenter presenter;
    private TextView adView;
    private TextView countdownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashPresenter(this);
        presenter.appModel = app().appModel;
        presenter.adminService = app().adminService;
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        presenter.handler.removeCallbacksAndMessages(null);
        if (presenter.countdownTimer != null) {
            presenter.countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(SplashPresenterContract presenter) {
        this.presenter = (SplashPresenter) presenter;
    }

    @Override
    public void init() {
        adView = findViewById(R.id.splash_ad);
        countdownView = findViewById(R.id.splash_countdown);
        ImageItem ad = presenter.getAdvertisement();
        if (ad != null) {
            adView.setText(ad.getTitle());
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initAppSettings() {
        presenter.setDefaultTravelDate();
    }

    /** This build ships no guide pages, so every launch goes straight on. */
    @Override
    public boolean shouldShowGuide() {
        return false;
    }

    @Override
    public void showGuide() {
        new AlertDialog.Builder(this).setMessage(R.string.splash_guide).setCancelable(false)
                .setPositiveButton(R.string.splash_guide_start, (d, w) -> presenter.next()).show();
    }

    @Override
    public void showLogin() {
        presenter.next();
    }

    /** The countdown runs while an advert is shown; without one the splash keeps its minimum display. */
    @Override
    public boolean isCountdownEnabled() {
        return presenter.getAdvertisement() != null;
    }

    @Override
    public void startCountdown() {
        showCountdown(SplashPresenter.getCountdownSeconds(presenter));
        countdownView.setVisibility(View.VISIBLE);
        adView.setOnClickListener(v -> presenter.onAdClick());
    }

    @Override
    public void showCountdown(int seconds) {
        countdownView.setText(getString(R.string.splash_countdown, seconds));
    }

    /** Opens the page once (an advert tap and the countdown's end may race) and leaves the splash. */
    @Override
    public void openPage(String path) {
        if (isFinishing()) {
            return;
        }
        super.openPage(path);
        presenter.finish();
    }
}
