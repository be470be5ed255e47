package com.melverex.app.pojo;

/**
 * Payment option carrying a single int type.
 */
public class PayTypeItem {
    private int type;

    public int getType() { return type; }
}
