package com.melverex.app.pojo;

import java.util.List;

/** A hotel with its bookable rooms. */
public class HotelInfo {
    private HotelDetail hotelDetail;
    private List<RoomInfo> roomList;

    public HotelDetail getHotelDetail() {
        return hotelDetail;
    }

    public List<RoomInfo> getRoomList() {
        return roomList;
    }
}
