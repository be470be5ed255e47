package com.melverex.app.pojo;

/** A flight order's order_extension JSON; keys are the order request's parameter names. */
public class OrderExtensionFlight {
    private String airline_code;
    private String seat_class;
    private String dep_date;
    private String dep_code;
    private String arr_code;

    public String getAirlineCode() {
        return airline_code;
    }

    public String getSeatClass() {
        return seat_class;
    }

    public String getDepDate() {
        return dep_date;
    }

    public String getDepCode() {
        return dep_code;
    }

    public String getArrCode() {
        return arr_code;
    }
}
