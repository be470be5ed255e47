package com.melverex.app.pojo.enumeration;

/** Where a train order was booked (LyOrder source). */
public enum TrainOrderSourceEnum {
    TRAIN_12306(1);

    private final int value;

    TrainOrderSourceEnum(int value) { this.value = value; }
    public int value() { return value; }
}
