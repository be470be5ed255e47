package com.melverex.app.pojo;

public class HotelDetail {
    private String hotelId;
    private String hotelName;

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }
}
