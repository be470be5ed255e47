/*
 * One cabin of a flight: seat class, policy id, adult and child prices, and cabin name.
 */
package com.melverex.app.pojo;

public class Cabin {
    private String seatClass, policyId;
    /**
     * Prices are floats, so totals built from them can carry rounding error.
     */
    private float parPrice, childPrice;
    private String cabinName;

    public String getSeatClass() { return seatClass; }
    public String getPolicyId() { return policyId; }
    public float getParPrice() { return parPrice; }
    public float getChildPrice() { return childPrice; }
    public String getCabinName() { return cabinName; }
}
