/*
 * Loads one hotel, named by the hotel_id intent extra, and lists its rooms for booking. onCreate
 * wires the presenter and its services, starts it, then calls resetView, which empties the room
 * list and requests the detail. The presenter reports back through showHotelInfo, which fills a
 * summary line and adds one row per room. Tapping a row passes the matching room to the presenter.
 */
package com.melverex.app.category.hotel.detail;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.*;
import com.norvevex.gaotieshikebiao.R;

import common.lib.app.category.hotel.detail.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/hotel/detail")
public class HotelDetailActivity extends BaseActivity implements HotelDetailView {
    private HotelDetailPresenter presenter;
    private ArrayAdapter<String> rooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        presenter = new HotelDetailPresenter(this);
        presenter.appModel = app().appModel;
        presenter.hotelService = app().hotelService;
        presenter.start();
        // resetView uses the rooms adapter, which init creates, so init must have run during
        // start() before this call.
        resetView();
    }

    @Override
    public void setPresenter(HotelDetailPresenterContract presenter) {
        this.presenter = (HotelDetailPresenter) presenter;
    }

    @Override
    public void init() {
        ListView list = findViewById(R.id.hotel_detail_rooms);
        rooms = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(rooms);
        // Row positions line up with getRoomList() because showHotelInfo adds rooms in that order;
        // this assumes getHotelInfo() returns the same info that was last shown.
        list.setOnItemClickListener((parent, view, position, id) ->
                presenter.selectRoom(presenter.getHotelInfo().getRoomList().get(position)));
    }

    @Override
    public void showHotelInfo(HotelInfo hotelInfo) {
        HotelDetail hotel = hotelInfo.getHotelDetail();
        ((TextView) findViewById(R.id.hotel_detail_info)).setText(getString(R.string.hotel_detail, hotel.getHotelName(),
                hotel.getHotelStarDesc(), hotel.getAddress(), presenter.getStartDate(), presenter.getEndDate(),
                presenter.getStayNights()));
        // Rows are appended, not replaced, so the list is emptied only by resetView before each
        // load.
        for (RoomInfo room : hotelInfo.getRoomList()) {
            rooms.add(getString(R.string.hotel_room_row, room.getRoomName(), room.getPrice()));
        }
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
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
        presenter.loadHotelDetail(getIntent().getStringExtra("hotel_id"));
    }
}
