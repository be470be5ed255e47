/*
 * Holds one train entry's secretStr, readable only through its getter.
 */
package com.melverex.app.pojo.pojo12306;

public class TrainItem {
    private String secretStr;

    public String getSecretStr() { return secretStr; }
}
