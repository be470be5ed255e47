package com.melverex.app.pojo;

/** Common base of train stations, airports and hotel cities (names, pinyin and the index letter). */
public class Station {
    private String stationName;
    private String stationCode;
    private String pinyin;
    private String shortPinyin;
    private String sortLetters;

    public String getStationName() {
        return stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
