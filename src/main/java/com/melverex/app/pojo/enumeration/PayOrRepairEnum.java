package com.melverex.app.pojo.enumeration;

/** Paying an order or an extra payment on it, passed as ordinal (extra pay_type). */
public enum PayOrRepairEnum {
    PAY, REPAIR
}
