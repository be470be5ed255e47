/*
 * Flight order extension stored in snake_case fields and read through camelCase getters.
 */
package com.melverex.app.pojo;

public class OrderExtensionFlight {
    private String airline_code, seat_class, dep_date, dep_code, arr_code;

    public String getAirlineCode() { return airline_code; }
    public String getSeatClass() { return seat_class; }
    public String getDepDate() { return dep_date; }
    public String getDepCode() { return dep_code; }
    public String getArrCode() { return arr_code; }
}
