/*
 * Collects the booking form for a chosen hotel room and hands it to the presenter, which submits
 * the order and may lead on to payment. Long-pressing the guest field opens passenger management,
 * and when the screen restarts afterwards the presenter's selected passengers are written back
 * into that field. Long-pressing the contact field copies the first guest name there. On submit
 * the view works out the total price, stores it on the presenter, splits the guest text into names
 * and submits them.
 */
package com.melverex.app.category.hotel.fill;

import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.HotelPrice;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.R;

import java.util.*;

import common.lib.app.category.hotel.fill.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/hotel/fill")
public class FillHotelOrderActivity extends BaseActivity implements FillHotelOrderView {
    private FillHotelOrderPresenterContract presenter;
    private EditText roomNum, arrival, guests, contactName, contactMobile, mailInfo;
    private CheckBox mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_hotel_order);
        FillHotelOrderPresenter p = new FillHotelOrderPresenter(this);
        p.appModel = app().appModel;
        p.hotelService = app().hotelService;
        p.userService = app().userService;
        p.start();
    }

    @Override
    public void setPresenter(FillHotelOrderPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        // The title needs the presenter to already hold the chosen hotel and room.
        setTitle(presenter.getHotelInfo().getHotelDetail().getHotelName() + " "
                + presenter.getRoomInfo().getRoomName());
        roomNum = findViewById(R.id.fill_hotel_room_num);
        arrival = findViewById(R.id.fill_hotel_arrival);
        guests = findViewById(R.id.fill_hotel_guests);
        contactName = findViewById(R.id.fill_hotel_contact_name);
        contactMobile = findViewById(R.id.fill_hotel_contact_mobile);
        mail = findViewById(R.id.fill_hotel_mail);
        mailInfo = findViewById(R.id.fill_hotel_mail_info);
        findViewById(R.id.fill_hotel_next).setOnClickListener(v -> presenter.onNextStep());
        guests.setOnLongClickListener(v -> {
            presenter.onSelectPassengers();
            return true;
        });
        contactName.setOnLongClickListener(v -> {
            presenter.onSelectContact();
            return true;
        });
        findViewById(R.id.fill_hotel_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when returning from another screen such as passenger management; nothing changes
        // until the presenter holds a passenger map.
        if (presenter.getPassengers() == null) return;
        String names = "";
        // Each name is followed by a space, which trim() then removes from the end, so two
        // passengers give "a b".
        for (Passenger p : presenter.getPassengers().values()) names += p.getPassengerName() + " ";
        guests.setText(names.trim());
    }

    private void submit() {
        float night = 0;
        for (HotelPrice price : presenter.getPriceList()) night += price.getPrice();
        // Total is the sum of nightly prices times the room count: nightly prices 300 and 320 with
        // 2 rooms give 620 × 2 = 1240. An empty room field gives 0; text that is not a whole
        // number makes parseInt throw.
        presenter.setTotalAmount(getRoomNum().isEmpty() ? 0 : night * Integer.parseInt(getRoomNum()));
        // When the guest field is empty, split returns a single empty string, so element 0 is
        // empty and the order is not submitted.
        if (guestNames()[0].isEmpty()) {
            showToast("请填写入住人姓名");
        } else {
            presenter.submitOrder(Arrays.asList(guestNames()));
        }
    }

    private String[] guestNames() {
        // Splits on runs of ASCII commas, full-width commas and whitespace, so "a, b c" gives [a,
        // b, c].
        return text(guests).split("[,，\\s]+");
    }

    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    @Override
    public void showPassengerSelector() {
        navigate("/passenger/manage");
    }

    @Override
    public void showContactSelector() {
        contactName.setText(guestNames()[0]);
    }

    @Override
    public void showNextStep() {
        findViewById(R.id.fill_hotel_contact_part).setVisibility(View.VISIBLE);
    }

    @Override
    public void resetView() {
        // Room count and arrival time are left as they are.
        for (EditText edit : new EditText[]{guests, contactName, contactMobile, mailInfo}) edit.setText("");
    }

    @Override
    public boolean isMailInfoChecked() {
        return mail.isChecked();
    }

    @Override
    public String getContactMobile() {
        return text(contactMobile);
    }

    @Override
    public String getContactName() {
        return text(contactName);
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public String getMailInfo() {
        return text(mailInfo);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public String getRoomNum() {
        return text(roomNum);
    }

    @Override
    public String getLatestArrivalTime() {
        return text(arrival);
    }

    @Override
    public void showUserInfo(Map<String, Object> userInfo) {
        // Only empty fields are filled, so values the user already typed are kept.
        if (getContactName().isEmpty()) contactName.setText((String) userInfo.get("userName"));
        if (getContactMobile().isEmpty()) contactMobile.setText((String) userInfo.get("userPhone"));
    }

    @Override
    public void showPay() {
        navigate("/pay/wxEntry");
    }
}
