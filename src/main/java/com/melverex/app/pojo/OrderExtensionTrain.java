package com.melverex.app.pojo;

/** A railway order's order_extension JSON, which is the order request's own parameter map. */
public class OrderExtensionTrain {
    private String tickets_number;
    private String ticket_username;

    public String getTicketsNumber() {
        return tickets_number;
    }

    public String getTicketUsername() {
        return ticket_username;
    }
}
