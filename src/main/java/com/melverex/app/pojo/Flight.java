/*
 * Flight record: flight number, airline, departure date and time, arrival time, and departure and
 * arrival codes, plus its cabins.
 */
package com.melverex.app.pojo;

import java.util.List;

public class Flight {
    private String flightNo, airlineCode, depDate, depCode, arrCode, airlineName, depTime, arrTime;
    /**
     * Has no initializer, so it stays null until it is filled.
     */
    private List<Cabin> cabins;

    public String getFlightNo() { return flightNo; }
    public String getAirlineCode() { return airlineCode; }
    public String getDepDate() { return depDate; }
    public String getDepCode() { return depCode; }
    public String getArrCode() { return arrCode; }
    public List<Cabin> getCabins() { return cabins; }
    public String getAirlineName() { return airlineName; }
    public String getDepTime() { return depTime; }
    public String getArrTime() { return arrTime; }
}
