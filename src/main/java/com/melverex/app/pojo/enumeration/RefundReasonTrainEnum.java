/*
 * Train refund reasons. value() returns 1, 2 or 3 and getName() the display text, which is
 * distinct from Enum.name().
 */
package com.melverex.app.pojo.enumeration;

public enum RefundReasonTrainEnum {
    ONE(1, "行程变更"), TWO(2, "买错车票"), THREE(3, "其他");

    private final int value;
    private final String name;

    RefundReasonTrainEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int value() { return value; }
    public String getName() { return name; }
}
