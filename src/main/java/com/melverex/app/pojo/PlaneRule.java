package com.melverex.app.pojo;

/** Refund and change rules of one cabin class. */
public class PlaneRule {
    private String classCode;
    private String refundRule;
    private String changeRule;
    private float price;

    public String getClassCode() {
        return classCode;
    }

    public String getRefundRule() {
        return refundRule;
    }

    public String getChangeRule() {
        return changeRule;
    }

    public float getPrice() {
        return price;
    }
}
