/*
 * Station list kinds ALL_LIST and RECORD, carrying no data beyond name and ordinal.
 */
package com.melverex.app.pojo.enumeration;

public enum StationTypeEnum {
    ALL_LIST, RECORD
}
