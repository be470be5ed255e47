package com.melverex.app.pojo;

/** One passenger's ticket (or the room) of an order. */
public class LyOrderChildInfo {
    private String orderChildId;
    private String passenger;
    private float orderTicketPrice;
    private OrderChildFlag flag;

    public String getOrderChildId() {
        return orderChildId;
    }

    public String getPassenger() {
        return passenger;
    }

    public float getOrderTicketPrice() {
        return orderTicketPrice;
    }

    public OrderChildFlag getFlag() {
        return flag;
    }
}
