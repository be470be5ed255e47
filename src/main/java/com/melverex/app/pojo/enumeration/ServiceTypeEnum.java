/*
 * Service kinds whose value() equals ordinal() for every constant, 0 through 3.
 */
package com.melverex.app.pojo.enumeration;

public enum ServiceTypeEnum {
    TRAIN_12306(0), TRAIN_LEYOU(1), FLIGHT(2), HOTEL(3);

    private final int value;

    ServiceTypeEnum(int value) { this.value = value; }
    public int value() { return value; }
}
