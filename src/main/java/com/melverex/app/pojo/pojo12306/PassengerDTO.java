package com.melverex.app.pojo.pojo12306;

/** The passenger of a railway ticket. */
public class PassengerDTO {
    private String passengerName;
    private String passengerIdTypeCode;
    private String passengerIdNo;

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerIdTypeCode() {
        return passengerIdTypeCode;
    }

    public String getPassengerIdNo() {
        return passengerIdNo;
    }
}
