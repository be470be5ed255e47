package com.melverex.app.pojo.enumeration;

/** The order_child_type code of a created order. */
public enum OrderChildTypeEnum {
    TRAIN(1);

    private final int value;

    OrderChildTypeEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
