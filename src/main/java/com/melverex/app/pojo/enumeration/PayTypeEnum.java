/*
 * Payment method choices carrying no data beyond each constant's name and ordinal.
 */
package com.melverex.app.pojo.enumeration;

public enum PayTypeEnum {
    ALIPAY, WECHAT_PAY, UNION_PAY, WEIFUTONG_WX_PAY, UNION_WX_PAY
}
