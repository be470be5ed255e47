/*
 * Train order source enum whose only constant, TRAIN_12306, has value() 1.
 */
package com.melverex.app.pojo.enumeration;

public enum TrainOrderSourceEnum {
    TRAIN_12306(1);

    private final int value;

    TrainOrderSourceEnum(int value) { this.value = value; }
    public int value() { return value; }
}
