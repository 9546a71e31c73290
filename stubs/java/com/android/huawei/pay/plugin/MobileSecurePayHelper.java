// Stand-in for the Huawei pay SDK, a billing service that is not rebuilt here: it keeps each order
// and answers unpaid (returnCode "30002", the user backed out), unless a test's own call to
// setAnswer gives another answer.
package com.android.huawei.pay.plugin;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class MobileSecurePayHelper implements IHuaweiPay {
    public static Map<String, Object> lastOrder;
    private static Map<String, String> answer;

    public static void setAnswer(Map<String, String> payResp) {
        answer = payResp;
    }

    @Override
    public void startPay(Activity activity, Map<String, Object> params, IPayHandler handler) {
        lastOrder = params;
        Map<String, String> payResp = new HashMap<>();
        if (answer == null) {
            payResp.put("returnCode", "30002");
        } else {
            payResp.putAll(answer);
        }
        // Answers at once on the caller's thread. The Huawei pay SDK instead runs its own payment
        // screen and answers only when that ends.
        handler.onFinish(payResp);
    }
}
