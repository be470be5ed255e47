/*
 * Write-only traveler record with passenger type, name and certificate type and number as strings,
 * plus an insurance array. setInsurance stores the caller's array reference, so later changes to
 * that array show through here.
 */
package com.melverex.app.pojo;

public class Traveler {
    private String passengerType, passenger, certificatesNumber, certificatesType;
    private String[] insurance;

    public void setPassengerType(String passengerType) { this.passengerType = passengerType; }
    public void setPassenger(String passenger) { this.passenger = passenger; }
    public void setCertificatesNumber(String certificatesNumber) { this.certificatesNumber = certificatesNumber; }
    public void setCertificatesType(String certificatesType) { this.certificatesType = certificatesType; }
    public void setInsurance(String[] insurance) { this.insurance = insurance; }
}
