/*
 * WXPayEntryActivity picks a constant by ordinal from the pay_type extra: 0 is PAY, 1 is REPAIR.
 */
package com.melverex.app.pojo.enumeration;

public enum PayOrRepairEnum {
    PAY, REPAIR
}
