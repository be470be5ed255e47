/*
 * Reduced, read-only passenger view (name, certificate type and certificate number) nested inside
 * each Ticket.
 */
package com.melverex.app.pojo.pojo12306;

public class PassengerDTO {
    private String passengerName, passengerIdTypeCode, passengerIdNo;

    public String getPassengerName() { return passengerName; }
    public String getPassengerIdTypeCode() { return passengerIdTypeCode; }
    public String getPassengerIdNo() { return passengerIdNo; }
}
