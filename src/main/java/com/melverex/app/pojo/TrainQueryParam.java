/*
 * Write-only train search request holding departure and arrival codes and names, a date string and
 * an onlyHsr flag. It also carries exp and dfp, the same two strings that LogDevice exposes
 * through getters.
 */
package com.melverex.app.pojo;

public class TrainQueryParam {
    private String fromStationCode, toStationCode, fromStationName, toStationName, date;
    private boolean onlyHsr;
    private String exp, dfp;

    public void setFromStationCode(String fromStationCode) { this.fromStationCode = fromStationCode; }
    public void setToStationCode(String toStationCode) { this.toStationCode = toStationCode; }
    public void setFromStationName(String fromStationName) { this.fromStationName = fromStationName; }
    public void setToStationName(String toStationName) { this.toStationName = toStationName; }
    public void setDate(String date) { this.date = date; }
    public void setOnlyHsr(boolean onlyHsr) { this.onlyHsr = onlyHsr; }
    public void setExp(String exp) { this.exp = exp; }
    public void setDfp(String dfp) { this.dfp = dfp; }
}
