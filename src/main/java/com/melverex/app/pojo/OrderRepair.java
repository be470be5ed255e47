/*
 * Order repair with an id and a float amount.
 */
package com.melverex.app.pojo;

public class OrderRepair {
    private String repairId;
    private float repairAmount;

    public String getRepairId() { return repairId; }
    public float getRepairAmount() { return repairAmount; }
}
