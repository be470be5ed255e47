/*
 * Request item for a fare-rule lookup. The class has setters only, so its values are read by code
 * outside it.
 */
package com.melverex.app.pojo;

public class PlaneRuleParamItem {
    private String airlineCode, classCode, depDate, depCode, arrCode;

    public void setAirlineCode(String airlineCode) { this.airlineCode = airlineCode; }
    public void setClassCode(String classCode) { this.classCode = classCode; }
    public void setDepDate(String depDate) { this.depDate = depDate; }
    public void setDepCode(String depCode) { this.depCode = depCode; }
    public void setArrCode(String arrCode) { this.arrCode = arrCode; }
}
