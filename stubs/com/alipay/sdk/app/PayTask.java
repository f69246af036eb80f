/*
 * Stands for Alipay's PayTask (Alipay SDK, not served). Billing is not available in this build:
 * every payment answers unpaid, in Alipay's result format.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Starts an Alipay payment and blocks until it ends.
 */
public class PayTask {

    /** Alipay's status for a payment that did not go through */
    public static final String STATUS_FAILED = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * The payment's result: "resultStatus={..};memo={..};result={..}". Always failed (unpaid).
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + STATUS_FAILED + "};memo={支付宝支付不可用};result={}";
    }

    public String getVersion() {
        return "0";
    }
}
