package com.melverex.app.pojo;

/** A flight order traveler as sent in the order's travelers JSON. */
public class Traveler {
    private String passengerType;
    private String passenger;
    private String certificatesNumber;
    private String certificatesType;
    private String[] insurance;

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public void setCertificatesNumber(String certificatesNumber) {
        this.certificatesNumber = certificatesNumber;
    }

    public void setCertificatesType(String certificatesType) {
        this.certificatesType = certificatesType;
    }

    public void setInsurance(String[] insurance) {
        this.insurance = insurance;
    }
}
