package com.melverex.app.pojo;

/** The price of a rate plan for one night. */
public class HotelPrice {
    private String date;
    private float price;

    public String getDate() {
        return date;
    }

    public float getPrice() {
        return price;
    }
}
