/*
 * Child order type enum whose only constant, TRAIN, has value() 1.
 */
package com.melverex.app.pojo.enumeration;

public enum OrderChildTypeEnum {
    TRAIN(1);

    private final int value;

    OrderChildTypeEnum(int value) { this.value = value; }
    public int value() { return value; }
}
