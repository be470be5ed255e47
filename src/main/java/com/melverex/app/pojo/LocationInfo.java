/*
 * Latitude and longitude pair stored as doubles.
 */
package com.melverex.app.pojo;

public class LocationInfo {
    private double latitude, longitude;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
