/*
 * Station subtype for airports that adds a numeric id and a city code.
 */
package com.melverex.app.pojo;

public class Airport extends Station {
    private int id;
    private String cityCode;

    public int getId() { return id; }
    public String getCityCode() { return cityCode; }
}
