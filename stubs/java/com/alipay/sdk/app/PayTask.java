// Stand-in for the Alipay SDK's PayTask (the real one cannot finish a payment without the Alipay app).
// It keeps payV2's answer shape: resultStatus "6001" (cancelled) always; only a test's own call to
// answerPaid() makes the next payV2 answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static synchronized void answerPaid() {
        paid = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        synchronized (PayTask.class) {
            result.put("resultStatus", paid ? "9000" : "6001");
            result.put("result", paid ? orderInfo : "");
            paid = false;
        }
        return result;
    }
}
