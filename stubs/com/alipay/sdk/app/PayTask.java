// Stand-in for the Alipay payment client. No money moves here: every order comes back unpaid
// ("6001", the user-cancelled status), never the paid status "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未支付: " + orderInfo);
        return result;
    }
}
