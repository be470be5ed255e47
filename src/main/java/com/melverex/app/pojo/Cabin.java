package com.melverex.app.pojo;

/** A bookable cabin of a flight; a childPrice of 0 means no child or infant tickets. */
public class Cabin {
    private String seatClass;
    private String policyId;
    private float parPrice;
    private float childPrice;
    private String cabinName;

    public String getSeatClass() {
        return seatClass;
    }

    public String getPolicyId() {
        return policyId;
    }

    public float getParPrice() {
        return parPrice;
    }

    public float getChildPrice() {
        return childPrice;
    }

    public String getCabinName() {
        return cabinName;
    }
}
