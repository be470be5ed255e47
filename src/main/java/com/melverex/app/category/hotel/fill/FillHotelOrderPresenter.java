/*
 * Presenter for the hotel order form. It exposes the hotel, room, dates, passengers, price list
 * and totals held in the shared AppModel and sends the finished order to HotelService. submitOrder
 * needs a logged-in user, hotel detail and room in the model. It then checks the contact name, the
 * phone and, when mail info is ticked, the mail text, stopping with a toast at the first failure.
 * onNextStep fetches user info through UserService when the model has none. Replies go to
 * UserInfoHandler, SubmitOrderHandler or OrderDetailHandler, each given this presenter.
 */
package com.melverex.app.category.hotel.fill;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melverex.app.pojo.HotelDetail;
import com.melverex.app.pojo.HotelInfo;
import com.melverex.app.pojo.HotelPrice;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.RoomInfo;
import com.melverex.app.pojo.pojo12306.Passenger;

import core.shared.app.model.AppModel;
import common.lib.app.category.hotel.fill.FillHotelOrderPresenterContract;
import common.lib.app.category.hotel.fill.FillHotelOrderView;
import common.lib.app.category.hotel.fill.OrderDetailHandler;
import common.lib.app.category.hotel.fill.SubmitOrderHandler;
import common.lib.app.category.hotel.fill.UserInfoHandler;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.HotelService;
import core.shared.app.service.UserService;
import core.shared.app.util.JsonUtils;
import core.shared.app.util.RxUtils;
import core.shared.app.util.ValidatorUtils;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 填写酒店订单信息的Presenter
 */

public class FillHotelOrderPresenter implements FillHotelOrderPresenterContract{
    public final FillHotelOrderView view;
    public AppModel appModel;
    public HotelService hotelService;
    public UserService userService;
    /**
     * When it holds text, submitOrder fetches this order instead of sending a create request; this
     * class never assigns it.
     */
    public String orderId;
    public FillHotelOrderPresenter(@NonNull FillHotelOrderView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public HotelInfo getHotelInfo() {
        return appModel.getHotelInfo();
    }

    @Override
    public LinkedHashMap<String, Passenger> getPassengers() {
        return appModel.getPassengers();
    }

    @Override
    public RoomInfo getRoomInfo() {
        return appModel.getRoomInfo();
    }

    @Override
    public Calendar getCheckInDate() {
        return appModel.getCheckInCalendar();
    }

    @Override
    public Calendar getCheckOutDate() {
        return appModel.getCheckOutCalendar();
    }

    @Override
    public void setPassengers(LinkedHashMap<String, Passenger> passengers) {
        appModel.setPassengers(passengers);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onSelectPassengers() {
        this.view.showPassengerSelector();
    }

    @Override
    public void onSelectContact() {
        this.view.showContactSelector();
    }



    @Override
    public void setTotalAmount(float total) {
        this.appModel.setTotalAmount(total);
    }

    @Override
    public float getTotalAmount() {
        return appModel.getTotalAmount();
    }

    @Override
    public String getRemark() {
        return appModel.getRemark();
    }

    @Override
    public String getGuestNote() {
        return appModel.getGuestNote();
    }


    @Override
    public void onNextStep() {
        // User info is requested only when the model has no user detail, and showNextStep runs at
        // once without waiting for that reply.
        if (appModel.getUserDetail() == null) {
            loadUser();
        }
        this.view.showNextStep();
    }

    @Override
    public void reload() {
        this.view.resetView();
    }

    @Override
    public List<HotelPrice> getPriceList() {
        return appModel.getPriceList();
    }

    @Override
    public void submitOrder(List<String> guestNames) {
        LyUser user = appModel.getLyUser();
        HotelInfo hotelInfo = appModel.getHotelInfo();
        RoomInfo roomInfo = appModel.getRoomInfo();
        // A missing user, hotel detail or room returns silently, with no toast and no progress
        // shown.
        if (user == null)
            return;
        HotelDetail hotel = hotelInfo != null ? hotelInfo.getHotelDetail() : null;
        if (hotel == null)
            return;
        if (roomInfo == null)
            return;
        boolean showMailInfo = view.isMailInfoChecked();
        String contactMobile = view.getContactMobile();
        String contactName = view.getContactName();

        // Checks run in a fixed order, each emptiness check before its format check, and the first
        // failure shows one toast and returns. For example, a filled but invalid name stops the
        // submit before the phone is read.
        if (TextUtils.isEmpty(contactName)) {
            view.showToast("请填写联系人姓名");
            return;
        }
        if (!ValidatorUtils.isValidName(contactName)) {
            view.showToast("请填写正确的联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(contactMobile)) {
            view.showToast("请填写完整联系电话");
            return;
        }
        if (!ValidatorUtils.isValidPhone(contactMobile)) {
            view.showToast("请输入正确的电话号码");
            return;
        }
        // Contact details are saved to the model once both pass, even if the mail check below then
        // stops the submit.
        appModel.setContactName(contactName);
        appModel.setContactMobile(contactMobile);
        // A TreeMap keeps the request parameters sorted by key name.
        Map<String,Object> map = new TreeMap<>();

        String mailInfo = null;
        if (showMailInfo) {
            mailInfo = view.getMailInfo();
            // With mail info requested but blank, submit stops with a toast, before progress is shown.
            if (TextUtils.isEmpty(mailInfo)) {
                view.showToast("请填写发票抬头及邮寄地址");
                return;
            }
        }
        view.showProgress();

        String userId = user.getUserId();
        String hotelId = hotel.getHotelId();
        String roomTypeId = roomInfo.getRoomTypeId();
        String ratePlanId = roomInfo.getRatePlanId();
        String startDate = appModel.getStartDate();
        String endDate = appModel.getEndDate();
        String roomNum =  view.getRoomNum();
        String latestArrivalTime = view.getLatestArrivalTime();
        float totalAmount = appModel.getTotalAmount();
        // Guest names are sent as a JSON array string, so two names give a two-element array.
        String strGuestNames = JsonUtils.getInstance().toJson(guestNames);

        map.put("user_id",userId);
        map.put("hotel_id",hotelId);
        map.put("room_type_id",roomTypeId);
        map.put("rate_plan_id",ratePlanId);
        map.put("start_date",startDate);
        map.put("end_date",endDate);
        map.put("room_num",roomNum);
        map.put("latest_arrival_time",latestArrivalTime);
        // total_amount is the float taken from the model, while the other values are strings.
        map.put("total_amount",totalAmount);
        map.put("contact_name",contactName);
        map.put("contact_mobile",contactMobile);
        map.put("guest_name",strGuestNames);
        // mail_info is added only when mail info was ticked and filled in.
        if (!TextUtils.isEmpty(mailInfo)) {
            map.put("mail_info",mailInfo);
        }

        // When orderId is present, the existing order is fetched and no create request is sent.
        if (!TextUtils.isEmpty(this.orderId)) {
            loadOrder();
            return;
        }
        RxUtils.subscribe(hotelService.createOrder(map)
                .compose(new ResponseTransformer()),new RequestObserver(
                new SubmitOrderHandler(this)
                ,view,
                4
        ));
    }




    public final void loadUser(){
        LyUser user = appModel.getLyUser();
        // The model's user is dereferenced with no null check, so a logged-in user is a
        // precondition.
        RxUtils.subscribe(this.userService.getUserInfo(user.getUserId())
                .compose(new ResponseTransformer()),new RequestObserver(new UserInfoHandler(this),view));
    }


    public final void loadOrder() {
        // Fetches the order held in orderId and passes the reply to OrderDetailHandler.
        RxUtils.subscribe(this.hotelService.getOrder(this.orderId)
                .compose(new ResponseTransformer()),new RequestObserver(
                new OrderDetailHandler(this),
                view,
                4
                ));
    }
}
