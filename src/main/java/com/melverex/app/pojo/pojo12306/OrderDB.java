/*
 * Read-only order summary. It holds a sequence number, its Ticket list, and display strings for
 * the start date, arrival time and train code. Price total and ticket count are ints, and the
 * station names are lists of strings rather than single values. The getters return the stored
 * lists directly, so a caller that changes them changes this object.
 */
package com.melverex.app.pojo.pojo12306;

import java.util.List;

public class OrderDB {
    private String sequenceNo;
    private List<Ticket> tickets;
    private String startTrainDatePage, arriveTimePage;
    private int ticketPriceAll, ticketTotalnum;
    private String trainCodePage;
    private List<String> fromStationNamePage, toStationNamePage;

    public String getSequenceNo() { return sequenceNo; }
    public List<Ticket> getTickets() { return tickets; }
    public String getStartTrainDatePage() { return startTrainDatePage; }
    public String getArriveTimePage() { return arriveTimePage; }
    public int getTicketPriceAll() { return ticketPriceAll; }
    public int getTicketTotalnum() { return ticketTotalnum; }
    public String getTrainCodePage() { return trainCodePage; }
    public List<String> getFromStationNamePage() { return fromStationNamePage; }
    public List<String> getToStationNamePage() { return toStationNamePage; }
}
