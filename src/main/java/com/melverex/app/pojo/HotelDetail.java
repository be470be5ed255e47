/*
 * Hotel summary with id, name, star description, address and lowest price.
 */
package com.melverex.app.pojo;

public class HotelDetail {
    private String hotelId, hotelName, hotelStarDesc, address;
    private float lowestPrice;

    public String getHotelId() { return hotelId; }
    public String getHotelName() { return hotelName; }
    public String getHotelStarDesc() { return hotelStarDesc; }
    public String getAddress() { return address; }
    public float getLowestPrice() { return lowestPrice; }
}
