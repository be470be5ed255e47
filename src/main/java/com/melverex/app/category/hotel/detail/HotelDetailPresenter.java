/*
 * Presenter for the hotel detail screen. It reads the hotel, the stay dates and the login state
 * from the shared AppModel and fetches hotel detail and rate plans from HotelService. Replies go
 * to HotelDetailHandler or HotelRoomHandler, each given this presenter. The chosen room is stored
 * in the model before its rate plan is requested. Booking opens the order form only when the model
 * holds a logged-in user; otherwise the view is sent to the login route.
 */
package com.melverex.app.category.hotel.detail;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.HotelInfo;
import com.melverex.app.pojo.RoomInfo;

import core.shared.app.model.AppModel;
import common.lib.app.category.hotel.detail.HotelDetailHandler;
import common.lib.app.category.hotel.detail.HotelDetailPresenterContract;
import common.lib.app.category.hotel.detail.HotelDetailView;
import common.lib.app.category.hotel.detail.HotelRoomHandler;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.HotelService;
import core.shared.app.util.DateUtils;
import core.shared.app.util.RxUtils;

import java.util.HashMap;

/**
 * 酒店详情的Presenter
 */

public class HotelDetailPresenter implements HotelDetailPresenterContract{
    public final HotelDetailView view;
    public AppModel appModel;
    public HotelService hotelService;
    public HotelDetailPresenter(@NonNull HotelDetailView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void showHotelInfo() {
        // Nothing is shown when the model holds no hotel info.
        if (appModel.getHotelInfo() != null) {
            this.view.showHotelInfo(appModel.getHotelInfo());
        }
    }

    @Override
    public void onBookClick() {
        // Without a logged-in user, the view shows a toast and navigates to the login path instead
        // of opening the order form.
        if (appModel.getLyUser() == null) {
            view.showToast("请登录后预定");
            view.navigate("/user/lyLogin");
        } else {
            this.view.showFillOrder();
        }
    }

    @Override
    public void selectRoom(RoomInfo roomInfo) {
        view.showProgress();
        // The room is saved before the request, so FillHotelOrderPresenter can read it from the
        // model whatever the rate plan reply turns out to be.
        appModel.setRoomInfo(roomInfo);
        String ratePlanId = roomInfo.getRatePlanId();
        String checkInDate = appModel.getStartDate();
        String checkOutDate = appModel.getEndDate();
        // No extra options are sent; the map stays empty.
        HashMap<String,Object> options = new HashMap<>();
        RxUtils.subscribe(hotelService.getRatePlan(
                ratePlanId,checkInDate,checkOutDate,options
        ).compose(new ResponseTransformer()),new RequestObserver(
                new HotelRoomHandler(this,ratePlanId),
                view,
                4
        ));

    }

    @Override
    public int getStayNights() {
        // The night count comes from DateUtils.daysBetween on the model's check-in and check-out
        // calendars.
        return DateUtils.daysBetween(appModel.getCheckInCalendar(),appModel.getCheckOutCalendar());
    }

    @Override
    public String getStartDate() {
        return appModel.getStartDate();
    }

    @Override
    public String getEndDate() {
        return appModel.getEndDate();
    }

    @Override
    public HotelInfo getHotelInfo() {
        return appModel.getHotelInfo();
    }

    @Override
    public void reload() {
        view.resetView();
    }

    /**
     * Sends the given hotel id together with the model's check-in and check-out date strings.
     */
    public final void loadHotelDetail(String hotelId) {
        String checkInDate = appModel.getStartDate();
        String checkOutDate = appModel.getEndDate();
        RxUtils.subscribe(hotelService.getHotelDetail(
                hotelId,
                checkInDate,
                checkOutDate)
                .compose(new ResponseTransformer()),new RequestObserver(
                new HotelDetailHandler(this),
                view,
                4
        ));
    }
}
