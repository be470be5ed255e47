/*
 * One dated hotel price; only the price has a getter.
 */
package com.melverex.app.pojo;

public class HotelPrice {
    private String date;
    private float price;

    public float getPrice() { return price; }
}
