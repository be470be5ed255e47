/*
 * Single-constant enum for the attraction intent type, carrying no data.
 */
package com.melverex.app.pojo.enumeration;

public enum IntentTypeEnum {
    ATTRACTION_INTENT_TYPE
}
