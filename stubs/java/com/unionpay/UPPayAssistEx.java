// Stand-in for the UnionPay payment plugin's entry (not served). The plugin is never installed here, so
// startPay keeps the real "plugin not found" answer, -1, and starts nothing; it never answers paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
