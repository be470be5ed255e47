/*
 * value() is separate from ordinal(): TRAIN has ordinal 0 but value 1.
 */
package com.melverex.app.pojo.enumeration;

public enum OrderTypeEnum {
    TRAIN(1), FLIGHT(2), HOTEL(3);

    private final int value;

    OrderTypeEnum(int value) { this.value = value; }
    public int value() { return value; }
}
