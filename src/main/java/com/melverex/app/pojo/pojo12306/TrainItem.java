package com.melverex.app.pojo.pojo12306;

/** A train of the query result; secretStr identifies it when an order is submitted. */
public class TrainItem {
    private String secretStr;

    public String getSecretStr() {
        return secretStr;
    }
}
