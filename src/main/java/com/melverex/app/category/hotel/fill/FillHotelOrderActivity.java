package com.melverex.app.category.hotel.fill;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.HotelPrice;
import com.melverex.app.pojo.enumeration.PayOrRepairEnum;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import common.lib.app.category.hotel.fill.FillHotelOrderPresenterContract;
import common.lib.app.category.hotel.fill.FillHotelOrderView;
import core.shared.app.base.BaseActivity;
import core.shared.app.util.DateUtils;

/** Hotel order form: rooms, arrival time and guests, then the contact (and mail info) and submit. */
@Route(path = "/hotel/fill")
public class FillHotelOrderActivity extends BaseActivity implements FillHotelOrderView {
    private FillHotelOrderPresenterContract presenter;
    private EditText roomNum, arrival, guests, contactName, contactMobile, mailInfo;
    private CheckBox mail;
    private TextView total;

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

    /** Guests chosen on the passenger screen fill the guest names. */
    @Override
    protected void onResume() {
        super.onResume();
        LinkedHashMap<String, Passenger> passengers = presenter.getPassengers();
        if (passengers != null && !passengers.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (Passenger passenger : passengers.values()) names.add(passenger.getPassengerName());
            guests.setText(TextUtils.join(",", names));
        }
    }

    @Override
    public void setPresenter(FillHotelOrderPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.fill_hotel_title)).setText(getString(R.string.hotel_fill_title,
                presenter.getHotelInfo().getHotelDetail().getHotelName(), presenter.getRoomInfo().getRoomName()));
        ((TextView) findViewById(R.id.fill_hotel_prices)).setText(getString(R.string.hotel_fill_dates,
                DateUtils.format(presenter.getCheckInDate()), DateUtils.format(presenter.getCheckOutDate())));
        ((TextView) findViewById(R.id.fill_hotel_note)).setText(presenter.getRemark() + "\n" + presenter.getGuestNote());
        total = findViewById(R.id.fill_hotel_total);
        roomNum = findViewById(R.id.fill_hotel_room_num);
        arrival = findViewById(R.id.fill_hotel_arrival);
        guests = findViewById(R.id.fill_hotel_guests);
        contactName = findViewById(R.id.fill_hotel_contact_name);
        contactMobile = findViewById(R.id.fill_hotel_contact_mobile);
        mail = findViewById(R.id.fill_hotel_mail);
        mailInfo = findViewById(R.id.fill_hotel_mail_info);
        roomNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotal();
            }
        });
        updateTotal();
        findViewById(R.id.fill_hotel_select_guests).setOnClickListener(v -> presenter.onSelectPassengers());
        findViewById(R.id.fill_hotel_select_contact).setOnClickListener(v -> presenter.onSelectContact());
        findViewById(R.id.fill_hotel_next).setOnClickListener(v -> presenter.onNextStep());
        findViewById(R.id.fill_hotel_submit).setOnClickListener(v -> {
            List<String> names = guestNames();
            if (names.isEmpty()) {
                showToast(getString(R.string.hotel_guest_empty));
            } else {
                presenter.submitOrder(names);
            }
        });
    }

    /** The total is the nightly prices times the rooms. */
    private void updateTotal() {
        float night = 0;
        for (HotelPrice price : presenter.getPriceList()) night += price.getPrice();
        String rooms = roomNum.getText().toString();
        presenter.setTotalAmount(night * (rooms.isEmpty() ? 0 : Integer.parseInt(rooms)));
        total.setText(getString(R.string.hotel_total, presenter.getTotalAmount()));
    }

    private List<String> guestNames() {
        List<String> names = new ArrayList<>();
        for (String name : guests.getText().toString().split("[,，\\s]+")) {
            if (!name.isEmpty()) names.add(name);
        }
        return names;
    }

    @Override
    public void showPassengerSelector() {
        navigate("/passenger/manage");
    }

    /** The first guest is the contact. */
    @Override
    public void showContactSelector() {
        if (!guestNames().isEmpty()) contactName.setText(guestNames().get(0));
    }

    @Override
    public void showNextStep() {
        findViewById(R.id.fill_hotel_contact_part).setVisibility(View.VISIBLE);
        findViewById(R.id.fill_hotel_next).setVisibility(View.GONE);
    }

    @Override
    public void resetView() {
        presenter.setPassengers(null);
        roomNum.setText("1");
        arrival.setText(R.string.hotel_default_arrival);
        for (EditText edit : new EditText[]{guests, contactName, contactMobile, mailInfo}) edit.setText("");
        mail.setChecked(false);
    }

    @Override
    public boolean isMailInfoChecked() {
        return mail.isChecked();
    }

    @Override
    public String getContactMobile() {
        return contactMobile.getText().toString().trim();
    }

    @Override
    public String getContactName() {
        return contactName.getText().toString().trim();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getMailInfo() {
        return mailInfo.getText().toString().trim();
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public String getRoomNum() {
        return roomNum.getText().toString();
    }

    @Override
    public String getLatestArrivalTime() {
        return arrival.getText().toString();
    }

    @Override
    public void showUserInfo(Map<String, Object> userInfo) {
        if (getContactName().isEmpty() && userInfo.get("userName") != null) {
            contactName.setText(String.valueOf(userInfo.get("userName")));
        }
        if (getContactMobile().isEmpty() && userInfo.get("userPhone") != null) {
            contactMobile.setText(String.valueOf(userInfo.get("userPhone")));
        }
    }

    @Override
    public void showPay() {
        ARouter.getInstance().build("/pay/wxEntry").withInt("pay_type", PayOrRepairEnum.PAY.ordinal()).navigation(this);
    }
}
