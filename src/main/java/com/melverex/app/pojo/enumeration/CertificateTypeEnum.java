/*
 * Maps certificate types between an internal int and a 12306 code string. value12306() gives the
 * outgoing code, and changeValueFrom12306 does the reverse lookup.
 */
package com.melverex.app.pojo.enumeration;

public enum CertificateTypeEnum {
    ID_CARD(1, "1"), PASSPORT(2, "B"), HK_MACAO_PASS(3, "C"), TAIWAN_PASS(4, "G");

    private final int value;
    private final String value12306;

    CertificateTypeEnum(int value, String value12306) {
        this.value = value;
        this.value12306 = value12306;
    }

    public String value12306() { return value12306; }

    public static int changeValueFrom12306(String code) {
        for (CertificateTypeEnum type : values()) {
            if (type.value12306.equals(code)) return type.value;
        }
        // Unknown or null codes fall back to ID_CARD's 1. For example, "X" gives 1 while "B" gives
        // 2.
        return ID_CARD.value;
    }
}
