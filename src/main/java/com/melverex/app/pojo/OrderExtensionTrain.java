/*
 * Train order extension holding the ticket number and the ticket user name.
 */
package com.melverex.app.pojo;

public class OrderExtensionTrain {
    private String tickets_number, ticket_username;

    public String getTicketsNumber() { return tickets_number; }
    public String getTicketUsername() { return ticket_username; }
}
