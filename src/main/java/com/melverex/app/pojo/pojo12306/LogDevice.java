package com.melverex.app.pojo.pojo12306;

/** The railway site's device fingerprint (exp and dfp) sent with train queries. */
public class LogDevice {
    private String exp;
    private String dfp;

    public String getExp() {
        return exp;
    }

    public String getDfp() {
        return dfp;
    }
}
