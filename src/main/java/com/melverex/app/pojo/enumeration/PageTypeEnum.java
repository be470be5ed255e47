/*
 * Page type enum with TRAIN as its only constant and no data.
 */
package com.melverex.app.pojo.enumeration;

public enum PageTypeEnum {
    TRAIN
}
