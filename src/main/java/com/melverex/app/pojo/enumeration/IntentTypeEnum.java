package com.melverex.app.pojo.enumeration;

/** Why a web page is opened, passed as ordinal (extra intent_type). */
public enum IntentTypeEnum {
    ATTRACTION_INTENT_TYPE
}
