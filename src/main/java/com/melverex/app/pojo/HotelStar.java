package com.melverex.app.pojo;

/** Code "100" means no limit. */
public class HotelStar {
    private String hotelStar, hotelStarDesc;

    public HotelStar() { }

    public HotelStar(String hotelStar, String hotelStarDesc) {
        this.hotelStar = hotelStar;
        this.hotelStarDesc = hotelStarDesc;
    }

    public String getHotelStar() { return hotelStar; }
    public String getHotelStarDesc() { return hotelStarDesc; }
}
