package com.melverex.app.pojo;

import java.util.List;

public class Flight {
    private String flightNo;
    private String airlineCode;
    private String depDate;
    private String depCode;
    private String arrCode;
    private String airlineName;
    private String depTime;
    private String arrTime;
    private List<Cabin> cabins;

    public String getFlightNo() {
        return flightNo;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getDepDate() {
        return depDate;
    }

    public String getDepCode() {
        return depCode;
    }

    public String getArrCode() {
        return arrCode;
    }

    public List<Cabin> getCabins() {
        return cabins;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getDepTime() {
        return depTime;
    }

    public String getArrTime() {
        return arrTime;
    }
}
