package com.melverex.app.pojo;

/** One flight segment and cabin class of a price or rules request. */
public class PlaneRuleParamItem {
    private String airlineCode;
    private String classCode;
    private String depDate;
    private String depCode;
    private String arrCode;

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }
}
