package com.melverex.app.pojo.enumeration;

/** Weex page kinds, passed as ordinal (extra weex_page_type). */
public enum PageTypeEnum {
    TRAIN
}
