package com.melverex.app.pojo;

/** What the pay endpoint answers: the data each payment channel needs (payUrl for web pay). */
public class PayDetail {
    private String aliSign;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String key;
    private String tn;
    private String payUrl;

    public String getAliSign() {
        return aliSign;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getKey() {
        return key;
    }

    public String getTn() {
        return tn;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
