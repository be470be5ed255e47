/*
 * Passenger profile with a code, a name, certificate type and number, passenger type, and contact
 * and address details, all as Strings. sexCode is the only field with a setter, so it is the one
 * value callers can change after the object is filled. The presenter contracts hold these objects
 * in LinkedHashMaps keyed by string.
 */
package com.melverex.app.pojo.pojo12306;

public class Passenger {
    private String code, passengerName, passengerIdTypeCode, passengerIdNo, passengerType, sexCode, countryCode,
            mobileNo, phoneNo, email, address, postalCode;

    public String getCode() { return code; }
    public String getPassengerName() { return passengerName; }
    public String getPassengerIdTypeCode() { return passengerIdTypeCode; }
    public String getPassengerIdNo() { return passengerIdNo; }
    public String getPassengerType() { return passengerType; }
    public String getSexCode() { return sexCode; }
    public void setSexCode(String sexCode) { this.sexCode = sexCode; }
    public String getCountryCode() { return countryCode; }
    public String getMobileNo() { return mobileNo; }
    public String getPhoneNo() { return phoneNo; }
    public String getEmail() { return email; }
    public String getAddress() { return address; }
    public String getPostalCode() { return postalCode; }
}
