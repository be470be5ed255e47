/*
 * One ticket within an OrderDB. It holds the ticket number, type code, seat type, coach and seat
 * names, an int price and the PassengerDTO it belongs to; every member is read-only.
 */
package com.melverex.app.pojo.pojo12306;

public class Ticket {
    private String ticketNo, ticketTypeCode, seatTypeName, coachNo, seatName;
    private int ticketPrice;
    private PassengerDTO passengerDTO;

    public String getTicketNo() { return ticketNo; }
    public String getTicketTypeCode() { return ticketTypeCode; }
    public String getSeatTypeName() { return seatTypeName; }
    public String getCoachNo() { return coachNo; }
    public String getSeatName() { return seatName; }
    public int getTicketPrice() { return ticketPrice; }
    public PassengerDTO getPassengerDTO() { return passengerDTO; }
}
