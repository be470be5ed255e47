package com.melverex.app.pojo;

/** The price of a rate plan for one night. */
public class HotelPrice {
    private String date;
    private float price;
    private String ratePlanId;

    public String getDate() {
        return date;
    }

    public float getPrice() {
        return price;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }
}
