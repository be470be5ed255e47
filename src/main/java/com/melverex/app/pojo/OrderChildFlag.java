package com.melverex.app.pojo;

/** What may be done with an order child; refund != 0 means it can be refunded. */
public class OrderChildFlag {
    private int refund;

    public int getRefund() {
        return refund;
    }
}
