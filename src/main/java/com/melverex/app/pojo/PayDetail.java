/*
 * Payment parameters; the web pay screen loads only payUrl.
 */
package com.melverex.app.pojo;

public class PayDetail {
    private String aliSign, appId, partnerId, prepayId, key, tn, payUrl;

    public String getAliSign() { return aliSign; }
    public String getAppId() { return appId; }
    public String getPartnerId() { return partnerId; }
    public String getPrepayId() { return prepayId; }
    public String getKey() { return key; }
    public String getTn() { return tn; }
    public String getPayUrl() { return payUrl; }
}
