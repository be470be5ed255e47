/*
 * Star-level filter option made of a value and its description.
 */
package com.melverex.app.pojo;

public class HotelStar {
    private String hotelStar, hotelStarDesc;

    /**
     * The no-argument constructor leaves both fields null.
     */
    public HotelStar() { }

    public HotelStar(String hotelStar, String hotelStarDesc) {
        this.hotelStar = hotelStar;
        this.hotelStarDesc = hotelStarDesc;
    }

    public String getHotelStar() { return hotelStar; }
    public String getHotelStarDesc() { return hotelStarDesc; }
}
