package com.melverex.app.pojo;

/**
 * One child entry of an order: child id, passenger, ticket price and flag.
 */
public class LyOrderChildInfo {
    private String orderChildId, passenger;
    private float orderTicketPrice;
    private OrderChildFlag flag;

    public String getOrderChildId() { return orderChildId; }
    public String getPassenger() { return passenger; }
    public float getOrderTicketPrice() { return orderTicketPrice; }
    public OrderChildFlag getFlag() { return flag; }
}
