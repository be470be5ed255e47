package com.melverex.app.pojo;

/** A train order passenger as sent in the order's passengers JSON (snake_case keys). */
public class TrainTraveler {
    private String passenger_type;
    private String passenger;
    private String certificates_type;
    private String certificates_number;
    private String order_ticket_price;
    private String seat_number;
    private String purchase_id;
    private String seat_class;

    public void setPassenger_type(String passenger_type) {
        this.passenger_type = passenger_type;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public void setCertificates_type(String certificates_type) {
        this.certificates_type = certificates_type;
    }

    public void setCertificates_number(String certificates_number) {
        this.certificates_number = certificates_number;
    }

    public void setOrder_ticket_price(String order_ticket_price) {
        this.order_ticket_price = order_ticket_price;
    }

    public void setSeat_number(String seat_number) {
        this.seat_number = seat_number;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public void setSeat_class(String seat_class) {
        this.seat_class = seat_class;
    }
}
