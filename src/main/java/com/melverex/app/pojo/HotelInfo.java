package com.melverex.app.pojo;

import java.util.List;

/**
 * Full hotel view: the summary detail, its rooms and two text notes.
 */
public class HotelInfo {
    private HotelDetail hotelDetail;
    private List<RoomInfo> roomList;
    private String remark, guestNote;

    public HotelDetail getHotelDetail() { return hotelDetail; }
    public List<RoomInfo> getRoomList() { return roomList; }
    public String getRemark() { return remark; }
    public String getGuestNote() { return guestNote; }
}
