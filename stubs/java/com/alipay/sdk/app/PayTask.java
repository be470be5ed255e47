// Stand-in for Alipay's PayTask (no Alipay app here): payV2 answers "6001" (cancelled), "9000" after answerPaid().
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.*;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public static void answerPaid() {
        paid = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = Collections.singletonMap("resultStatus", paid ? "9000" : "6001");
        paid = false;
        return result;
    }
}
