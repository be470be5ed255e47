package com.melverex.app.pojo;

/** The payment channels offered; a missing one is null. */
public class PayTypeList {
    private PayTypeItem alipay;
    private PayTypeItem wxpay;
    private PayTypeItem unionpay;
    private PayTypeItem weifutongWx;
    private PayTypeItem unionWxPay;

    public PayTypeItem getAlipay() {
        return alipay;
    }

    public PayTypeItem getWxpay() {
        return wxpay;
    }

    public PayTypeItem getUnionpay() {
        return unionpay;
    }

    public PayTypeItem getWeifutongWx() {
        return weifutongWx;
    }

    public PayTypeItem getUnionWxPay() {
        return unionWxPay;
    }
}
