/*
 * Fare rule for a class code: refund rule text, change rule text and price.
 */
package com.melverex.app.pojo;

public class PlaneRule {
    private String classCode, refundRule, changeRule;
    private float price;

    public String getClassCode() { return classCode; }
    public String getRefundRule() { return refundRule; }
    public String getChangeRule() { return changeRule; }
    public float getPrice() { return price; }
}
