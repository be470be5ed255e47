package com.melverex.app.pojo;

/** A star-level filter choice; code "100" means no limit. */
public class HotelStar {
    private String hotelStar;
    private String hotelStarDesc;

    public HotelStar() {
    }

    public HotelStar(String hotelStar, String hotelStarDesc) {
        this.hotelStar = hotelStar;
        this.hotelStarDesc = hotelStarDesc;
    }

    public String getHotelStar() {
        return hotelStar;
    }

    public String getHotelStarDesc() {
        return hotelStarDesc;
    }
}
