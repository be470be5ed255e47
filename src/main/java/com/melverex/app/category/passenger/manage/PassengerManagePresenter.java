/*
 * Backs the passenger list screen, mostly by passing reads and writes through to the shared
 * AppModel, including the current passenger and service type that PassengerEditPresenter later
 * reads. loadPassengers picks the user or railway backend from the given service type and shows
 * the cached list when one exists, fetching only when none is cached or a refresh is forced.
 * Fetched lists are handled by callback objects that hold this presenter.
 */
package com.melverex.app.category.passenger.manage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;

import core.shared.app.model.AppModel;
import core.client.app.category.passenger.manage.LoadRailwayPassengersCallback;
import core.client.app.category.passenger.manage.LoadUserPassengersCallback;
import core.client.app.category.passenger.manage.PassengerManagePresenterContract;
import core.client.app.category.passenger.manage.PassengerManageView;
import core.shared.app.network.rx.RailwayResponseTransformer;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.RailwayService;
import core.shared.app.service.UserService;
import core.shared.app.util.RxUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class PassengerManagePresenter implements PassengerManagePresenterContract {

    /**
     * Assigned from outside and used without null checks, so they must be set before
     * loadPassengers or any appModel pass-through runs.
     */
    public UserService userService;
    public RailwayService railwayService;
    public AppModel appModel;

    @NonNull
    public final PassengerManageView view;

    public PassengerManagePresenter(@NonNull PassengerManageView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public LinkedHashMap<String, Passenger> getPassengerMap() {
        return appModel.getPassengerMap();
    }

    @Override
    public void navigateToAddPassenger() {
        // Navigation is left to the view with a route path; no passenger state changes here.
        view.openPage("/passenger/add");
    }

    @Override
    public ServiceTypeEnum getServiceType() {
        return appModel.getServiceType();
    }

    @Override
    public void setPassengerMap(LinkedHashMap<String, Passenger> map) {
        appModel.setPassengerMap(map);
    }

    @Override
    public Calendar getCurrentDate() {
        return appModel.getCurrentDate();
    }

    @Override
    public LinkedHashMap<String, Passenger> getCachedPassengers() {
        return appModel.getCachedPassengers();
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void close() {
        view.closeView();
    }

    @Override
    public void loadPassengers(ServiceTypeEnum serviceType, boolean forceUpdate) {
        // Any service type other than TRAIN_12306, null included, takes the user-service branch.
        if (ServiceTypeEnum.TRAIN_12306 != serviceType) {
            List<Passenger> passengers = appModel.getUserPassengers();
            LyUser lyUser = appModel.getLyUser();
            // A cached list is shown at once unless it is null or forceUpdate is true; fetching
            // needs a non-null LyUser, which is not checked.
            if (passengers == null || forceUpdate)
                RxUtils.subscribe(userService.getPassengerList(lyUser.getUserId()).compose(new ResponseTransformer()), new RequestObserver(new LoadUserPassengersCallback(this), view));
            else
                view.showPassengers(passengers);
        } else {
            List<Passenger> passengers = appModel.getRailwayPassengers();
            if (passengers == null || forceUpdate) {
                String searchText = null;
                try {
                    // An empty or null search text leaves searchText null, and null is what
                    // queryPassengers receives; otherwise the text is URL-encoded as UTF-8.
                    if (!TextUtils.isEmpty(appModel.getSearchText()))
                        searchText = URLEncoder.encode(appModel.getSearchText(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RxUtils.subscribe(railwayService.queryPassengers(searchText, "").compose(new RailwayResponseTransformer()), new RequestObserver(new LoadRailwayPassengersCallback(this), view));
            } else
                view.showPassengers(passengers);
        }
    }

    @Override
    public void selectPassenger(Passenger passenger) {
        // Stored in appModel, where PassengerEditPresenter reads it through getCurrentPassenger.
        appModel.setCurrentPassenger(passenger);
    }

    @Override
    public void setServiceType(ServiceTypeEnum serviceType) {
        // PassengerEditPresenter reads this back and branches on it at the start of loadPassenger
        // and savePassenger.
        appModel.setServiceType(serviceType);
    }
}
