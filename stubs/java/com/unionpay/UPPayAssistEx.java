// Stand-in for the UnionPay plugin's entry (not served): the plugin is never installed, so startPay answers -1.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
