/*
 * Station subtype for hotel cities that adds a city code, coordinates and the city's districts.
 */
package com.melverex.app.pojo;

import java.util.List;

public class HotelCity extends Station {
    private String cityCode;
    private double latitude, longitude;
    /**
     * Has no initializer, so it stays null until it is filled.
     */
    private List<HotelDistrict> districtList;

    public String getCityCode() { return cityCode; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public List<HotelDistrict> getDistrictList() { return districtList; }
}
