package com.melverex.app.pojo;

/** An extra payment (repair) due on an order. */
public class OrderRepair {
    private String repairId;

    public String getRepairId() {
        return repairId;
    }
}
