package com.melverex.app.pojo.enumeration;

/** Order kinds of the backend's order lists; value() is the order_type / type code. */
public enum OrderTypeEnum {
    TRAIN(1), FLIGHT(2), HOTEL(3);

    private final int value;

    OrderTypeEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
