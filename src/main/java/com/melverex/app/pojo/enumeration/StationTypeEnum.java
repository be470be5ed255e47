package com.melverex.app.pojo.enumeration;

/** Which station list a store call means: all stations or the picked ones (history). */
public enum StationTypeEnum {
    ALL_LIST, RECORD
}
