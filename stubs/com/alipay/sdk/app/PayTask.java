/*
 * Stands for PayTask of the Alipay SDK (com.alipay.sdk, not served): billing, so a plain stand-in that never
 * pays. pay() answers at once, in the SDK's result format, that the payment failed (resultStatus 4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private static final String TAG = "PayTask";

    private static final String RESULT_FAILED = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks in the real SDK until the user is done; here returns the unpaid answer. */
    public String pay(String orderInfo, boolean showLoading) {
        Log.w(TAG, "Alipay is not available here; order not paid");
        return "resultStatus={" + RESULT_FAILED + "};memo={Alipay is not available};result={}";
    }
}
