package com.melverex.app.pojo;

/** One payment channel: its pay_type code and the pages to return to after paying. */
public class PayTypeItem {
    private int type;
    private String backUrl;
    private String fillUrl;

    public int getType() {
        return type;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getFillUrl() {
        return fillUrl;
    }
}
