/*
 * Coupon with an id, a display name and a float amount.
 */
package com.melverex.app.pojo;

public class Coupon {
    private String id, name;
    private float amount;

    public String getId() { return id; }
    public String getName() { return name; }
    public float getAmount() { return amount; }
}
