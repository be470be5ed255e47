package com.melverex.app.pojo;

/**
 * One entry for each of the five payment channels; any entry stays null unless it is filled.
 */
public class PayTypeList {
    private PayTypeItem alipay, wxpay, unionpay, weifutongWx, unionWxPay;

    public PayTypeItem getAlipay() { return alipay; }
    public PayTypeItem getWxpay() { return wxpay; }
    public PayTypeItem getUnionpay() { return unionpay; }
    public PayTypeItem getWeifutongWx() { return weifutongWx; }
    public PayTypeItem getUnionWxPay() { return unionWxPay; }
}
