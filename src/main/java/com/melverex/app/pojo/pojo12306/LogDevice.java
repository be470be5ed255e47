/*
 * Read-only pair of exp and dfp strings, matching the fields of the same names in TrainQueryParam.
 */
package com.melverex.app.pojo.pojo12306;

public class LogDevice {
    private String exp, dfp;

    public String getExp() { return exp; }
    public String getDfp() { return dfp; }
}
