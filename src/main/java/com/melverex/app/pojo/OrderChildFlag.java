/*
 * Wraps a single int refund value.
 */
package com.melverex.app.pojo;

public class OrderChildFlag {
    private int refund;

    public int getRefund() { return refund; }
}
