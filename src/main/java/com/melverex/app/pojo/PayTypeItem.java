package com.melverex.app.pojo;

public class PayTypeItem {
    private int type;
    private String backUrl, fillUrl;

    public int getType() { return type; }
    public String getBackUrl() { return backUrl; }
    public String getFillUrl() { return fillUrl; }
}
