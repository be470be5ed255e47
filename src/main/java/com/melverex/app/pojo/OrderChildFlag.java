package com.melverex.app.pojo;

/** refund != 0 means the order child can be refunded. */
public class OrderChildFlag {
    private int refund;

    public int getRefund() { return refund; }
}
