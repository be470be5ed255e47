package com.melverex.app.category.hotel.detail;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.HotelDetail;
import com.melverex.app.pojo.HotelInfo;
import com.melverex.app.pojo.RoomInfo;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;

import common.lib.app.category.hotel.detail.HotelDetailPresenterContract;
import common.lib.app.category.hotel.detail.HotelDetailView;
import core.shared.app.base.BaseActivity;

/** One hotel (extra hotel_id) for the chosen dates and its rooms; picking a room books it. */
@Route(path = "/hotel/detail")
public class HotelDetailActivity extends BaseActivity implements HotelDetailView {
    private HotelDetailPresenter presenter;
    private TextView name, address, dates;
    private ArrayAdapter<String> rooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        presenter = new HotelDetailPresenter(this);
        presenter.appModel = app().appModel;
        presenter.hotelService = app().hotelService;
        presenter.start();
        presenter.loadHotelDetail(getIntent().getStringExtra("hotel_id"));
    }

    @Override
    public void setPresenter(HotelDetailPresenterContract presenter) {
        this.presenter = (HotelDetailPresenter) presenter;
    }

    @Override
    public void init() {
        name = findViewById(R.id.hotel_detail_name);
        address = findViewById(R.id.hotel_detail_address);
        dates = findViewById(R.id.hotel_detail_dates);
        ListView list = findViewById(R.id.hotel_detail_rooms);
        rooms = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(rooms);
        list.setOnItemClickListener((parent, view, position, id) ->
                presenter.selectRoom(presenter.getHotelInfo().getRoomList().get(position)));
    }

    @Override
    public void showHotelInfo(HotelInfo hotelInfo) {
        HotelDetail hotel = hotelInfo.getHotelDetail();
        name.setText(getString(R.string.hotel_detail_name, hotel.getHotelName(), hotel.getHotelStarDesc()));
        address.setText(hotel.getAddress());
        dates.setText(getString(R.string.hotel_detail_dates, presenter.getStartDate(), presenter.getEndDate(),
                presenter.getStayNights()));
        rooms.clear();
        for (RoomInfo room : hotelInfo.getRoomList()) {
            rooms.add(getString(R.string.hotel_room_row, room.getRoomName(), room.getPrice()));
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFillOrder() {
        navigate("/hotel/fill");
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void resetView() {
        rooms.clear();
        HotelDetailPresenter.requestHotelDetail(presenter, getIntent().getStringExtra("hotel_id"));
    }
}
