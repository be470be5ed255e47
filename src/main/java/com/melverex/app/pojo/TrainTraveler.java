/*
 * Write-only train traveler record whose field and setter names use snake_case, unlike Traveler's
 * camelCase. Every value is held as a String, including the price and the seat number. Beyond
 * passenger type, name and certificate fields, it adds order ticket price, seat number, purchase
 * id and seat class.
 */
package com.melverex.app.pojo;

public class TrainTraveler {
    private String passenger_type, passenger, certificates_type, certificates_number, order_ticket_price, seat_number,
            purchase_id, seat_class;

    public void setPassenger_type(String passenger_type) { this.passenger_type = passenger_type; }
    public void setPassenger(String passenger) { this.passenger = passenger; }
    public void setCertificates_type(String certificates_type) { this.certificates_type = certificates_type; }
    public void setCertificates_number(String certificates_number) { this.certificates_number = certificates_number; }
    public void setOrder_ticket_price(String order_ticket_price) { this.order_ticket_price = order_ticket_price; }
    public void setSeat_number(String seat_number) { this.seat_number = seat_number; }
    public void setPurchase_id(String purchase_id) { this.purchase_id = purchase_id; }
    public void setSeat_class(String seat_class) { this.seat_class = seat_class; }
}
