package com.melverex.app.pojo.pojo12306;

/** The railway site's device fingerprint sent with train queries. */
public class LogDevice {
    private String exp, dfp;

    public String getExp() { return exp; }
    public String getDfp() { return dfp; }
}
