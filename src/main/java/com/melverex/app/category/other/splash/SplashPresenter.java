/*
 * Presenter for the launch screen that picks the guide or the login on start and, in next(),
 * initializes the app, loads bundled data and schedules the move to the home page. Train station,
 * airport and hotel-city tables are imported only when they are empty or their stored version is
 * below 1, and the version is stored only after an import succeeds. Navigation takes one of three
 * routes: a per-second countdown through a Timer and SplashCountdownTask, a wait for the rest of
 * the minimum display time through a Handler and SplashJumpTask, or an immediate opening of the
 * home page. start() must run before next() because next() measures elapsed time from startTime.
 */
package com.melverex.app.category.other.splash;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.melverex.app.pojo.HotelCity;
import com.melverex.app.pojo.ImageItem;
import com.melverex.app.pojo.enumeration.CacheKeyEnum;
import com.melverex.app.pojo.enumeration.StationTypeEnum;

import core.shared.app.model.AppModel;
import e.i.a.b.h.f.SplashPresenterContract;
import e.i.a.b.h.f.SplashViewContract;
import e.i.a.b.h.f.SplashCountdownTask;
import e.i.a.b.h.f.SplashJumpTask;
import core.shared.app.data.AirportCache;
import core.shared.app.data.HotelCityCache;
import core.shared.app.data.TrainStationCache;
import core.shared.app.service.AdminService;
import core.shared.app.util.AppInitializer;
import core.shared.app.util.CacheUtils;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class SplashPresenter implements SplashPresenterContract {

    /** 倒计时秒数 */
    public int countdownSeconds = 3;

    /** 最短显示毫秒数 */
    public int minDisplayMillis = 3 * 1000;
    public boolean showCountdown;
    public long startTime;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter.
     */
    public Handler handler = new Handler();
    public Timer countdownTimer;
    public TimerTask countdownTask;

    /** UI接口 */
    public final SplashViewContract view;

    public AppModel appModel;
    public AdminService adminService;

    public SplashPresenter(@NonNull SplashViewContract view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        startTime = System.currentTimeMillis();
        view.init();
        view.initAppSettings();
        if (view.shouldShowGuide()) {
            view.showGuide();
        } else {
            view.showLogin();
        }
    }

    @Override
    public void finish() {
        view.finish();
    }

    @Override
    public ImageItem getAdvertisement() {
        return appModel.getAdvertisement();
    }

    @Override
    public void onAdClick() {
        // countdownTask is assigned only on the countdown path of next(), so it is null on the
        // other paths. Cancelling it stops the countdown from also navigating.
        countdownTask.cancel();
        view.openPage("/home/page");
    }

    @Override
    public void setDefaultTravelDate() {
        Calendar calendar = Calendar.getInstance();
        // The default travel date is tomorrow at the current time of day: called on the 10th, it
        // selects the 11th.
        calendar.add(Calendar.DATE, 1);
        appModel.setSelectedCalendar(calendar);
    }

    @Override
    public void next() {
        AppInitializer.getInstance().initialize();

        initTrainStations();
        initAirports();
        initHotelCities();
        saveSelectedCity();

        showCountdown = view.isCountdownEnabled();
        // Time spent since start(). For example, 1200 ms of loading with the 3000 ms minimum
        // delays the jump by a further 1800 ms.
        long duration = System.currentTimeMillis() - startTime;
        if (showCountdown) {
            countdownTimer = new Timer();
            countdownTask = new SplashCountdownTask(this);
            // The first tick comes after one second, then one every second after that.
            countdownTimer.schedule(countdownTask, 1000, 1000);
            view.startCountdown();
        } else if (duration < minDisplayMillis) {
            handler.postDelayed(new SplashJumpTask(this), minDisplayMillis - duration);
        } else {
            view.openPage("/home/page");

        }
    }

    /**
     * 初始化火车站信息
     */
    public final void initTrainStations() {
        TrainStationCache trainStationCache = appModel.getTrainStationCache();
        int size = trainStationCache.getCount(StationTypeEnum.ALL_LIST);
        Logger.d("火车站数据:" + size);
        int version = CacheUtils.get(CacheKeyEnum.TRAIN_STATION_VERSION, Integer.class, 0);
        // A stored version below 1 forces a reimport even when rows exist. A failed import leaves
        // the version unset, so the next launch tries the import again.
        if (size == 0 || version < 1) {
            Logger.d("初始化火车站信息");
            if (trainStationCache.importData())
                CacheUtils.put(CacheKeyEnum.TRAIN_STATION_VERSION, 1);
        }
    }

    /**
     * 初始化机场信息
     */
    public final void initAirports() {
        AirportCache airportCache = appModel.getAirportCache();
        int size = airportCache.getCount(StationTypeEnum.ALL_LIST);
        Logger.d("机场数据:" + size);
        int version = CacheUtils.get(CacheKeyEnum.AIRPORT_VERSION, Integer.class, 0);
        // Same rule as for train stations, kept under the airport's own version key.
        if (size == 0 || version < 1) {
            Logger.d("初始化机场信息");
            if (airportCache.importData())
                CacheUtils.put(CacheKeyEnum.AIRPORT_VERSION, 1);
        }
    }

    /**
     * 初始化酒店城市信息
     */
    public final void initHotelCities() {
        HotelCityCache hotelCityCache = appModel.getHotelCityCache();
        int size = hotelCityCache.getCount(StationTypeEnum.ALL_LIST);
        Logger.d("酒店城市数据:" + size);
        int version = CacheUtils.get(CacheKeyEnum.HOTEL_CITY_VERSION, Integer.class, 0);
        // Same rule again, with the hotel-city version key.
        if (size == 0 || version < 1) {
            Logger.d("初始化酒店城市信息");
            if (hotelCityCache.importData())
                CacheUtils.put(CacheKeyEnum.HOTEL_CITY_VERSION, 1);
        }
    }

    public void saveSelectedCity() {
        // Copies a stored hotel city into the current selection. If none is stored, the current
        // value is left as it is.
        HotelCity selectedCity = appModel.getCachedHotelCity();
        if (selectedCity != null) {
            appModel.setHotelCity(selectedCity);
        }
    }

}
