/*
 * Hotel district, given as a code and a display name.
 */
package com.melverex.app.pojo;

public class HotelDistrict {
    private String districtCode, districtName;

    public String getDistrictCode() { return districtCode; }
    public String getDistrictName() { return districtName; }
}
