/*
 * Read-only station entry with a name and code. sortLetters and pinyin are the two keys that
 * StationComparator orders by.
 */
package com.melverex.app.pojo;

public class Station {
    private String stationName, stationCode, pinyin, shortPinyin, sortLetters;

    public String getStationName() { return stationName; }
    public String getStationCode() { return stationCode; }
    public String getPinyin() { return pinyin; }
    public String getShortPinyin() { return shortPinyin; }
    public String getSortLetters() { return sortLetters; }
}
