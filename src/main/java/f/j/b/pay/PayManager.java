/*
 * Runs Alipay payments and deduct authorisations. pay stores the activity and calls startPay.
 * startPay runs PayService.pay on an AsyncRunner task and sends the raw result string to the
 * caller's Handler, using the caller's code as msg.what. The constructor's main-looper Handler
 * holds the result logic. For what 1, it parses the raw string into a PayResult, passes
 * resultStatus to callback and shows a toast on cancel. For what 2, it only logs. payDeduct
 * instead passes authInfo to OpenAuthTask and forwards the SDK's result to the AuthCallback.
 */
package f.j.b.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.OpenAuthTask;

import app.util.AsyncRunner;
import app.util.LogUtils;
import app.util.ToastUtils;
import f.j.b.pay.wrapper.PayService;

import java.util.HashMap;

public class PayManager {
    /**
     * Receives the parsed resultStatus from the what-1 branch. It may be null, in which case only
     * logging and toasts happen.
     */
    public PayCallback callback;
    public String logTag = "pay";
    /**
     * Set by pay and payDeduct; used as the toast context when a payment is cancelled.
     */
    public Activity activity;

    public PayManager() {
        // 创建后不保留引用的主线程 Handler
        new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // msg.obj must be a String here; any other object type throws
                        // ClassCastException at this cast.
                        PayResult payResult = new PayResult((String) msg.obj);

                        String payResultStatus = payResult.resultStatus;

                        if (LogUtils.toastEnabled) {
                            LogUtils.info(logTag, "Pay_Result_Status: " + payResultStatus);
                        }

                        if (LogUtils.toastEnabled) {
                            LogUtils.info(logTag, "Pay_Result: " + payResult.result
                                    + ";mome:" + payResult.memo);
                        }

                        // The callback is called on every what-1 message before the status
                        // branches below. It receives null if the raw string had no parsable
                        // resultStatus.
                        if (null != callback) {
                            callback.onPayResult(payResultStatus);
                        }

                        // 判断resultStatus 为9000则代表支付成功

                        if (TextUtils.equals(payResultStatus, "9000")) {

                            if (LogUtils.toastEnabled) {
                                LogUtils.debug(logTag, "支付成功");
                            }

                            System.out.println("success");

                        } else {

                            // 判断resultStatus 为非"9000"则代表可能支付失败

                            if (TextUtils.equals(payResultStatus, "6001")) {

                                if (LogUtils.toastEnabled) {
                                    LogUtils.debug(logTag, "取消操作");
                                }

                                // Only status 6001 shows a toast; 8000 and any other status are
                                // only logged.
                                ToastUtils.makeShortText(activity, "用户取消操作");

                            } else if (TextUtils.equals(payResultStatus, "8000")) {

                                if (LogUtils.toastEnabled) {
                                    LogUtils.debug(logTag, "支付结果确认中");
                                }

                            } else {

                                if (LogUtils.toastEnabled) {
                                    LogUtils.debug(logTag, "支付失败");
                                }

                            }
                        }
                        break;

                    case 2:
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(logTag, "检查结果为：" + msg.obj);
                        }
                        break;
                }
            }
        };

    }


    /**
     * Static, so it needs no PayManager instance. The SDK call runs on an AsyncRunner task, and
     * the result comes back on the looper that owns handler.
     */
    public static void startPay(final Activity activity,
                                final Handler handler, final int what, final String payInfo) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayService payService = new PayService(activity);
                String result = payService.pay(payInfo);

                // what carries the caller's code so the receiving handler can tell results apart;
                // obj is the SDK's raw result string.
                Message msg = new Message();
                msg.what = what;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        AsyncRunner.getInstance().executeTask(payRunnable);
    }

    /**
     * requestCode becomes msg.what on the result message, and activity is stored before the async
     * call starts.
     */
    public void pay(Activity target, Handler handler, int requestCode, String payInfo) {
        this.activity = target;
        if (LogUtils.toastEnabled) {
            LogUtils.info("pay", payInfo);
        }
        startPay(target, handler, requestCode, payInfo);
    }

    public void payDeduct(Activity activity,
                          final AuthCallback authCallback, String authInfo) {

        this.activity = activity;

        if (LogUtils.toastEnabled) {
            LogUtils.info("payNewAutoPay", authInfo);
        }

        HashMap<String, String> bizParams = new HashMap<>();
        // The whole auth string travels as the single sign_params entry of the business params.
        bizParams.put("sign_params", authInfo);

        OpenAuthTask.Callback openAuthTaskCallback = new OpenAuthTask.Callback() {
            @Override
            public void onResult(int code, String memo, Bundle bundle) {

                // A null authCallback means the SDK result is dropped without any other handling.
                if (authCallback != null) {
                    authCallback.onAuthResult(code, memo, bundle);
                }
            }
        };

        OpenAuthTask task = new OpenAuthTask(activity);

        // Starts a Deduct-type auth with a fixed scheme string; the SDK reports back through
        // openAuthTaskCallback.
        task.execute("kgdj_alipay_sdk_scheme", OpenAuthTask.BizType.Deduct, bizParams, openAuthTaskCallback, false);
    }

    public interface PayCallback {
        /**
         * 返回支付宝支付结果状态码
         */
        public void onPayResult(String resultCode);
    }

    public interface AuthCallback {
        public void onAuthResult(int code, String resultMessage, Bundle bundle);
    }


    /**
     * A non-static inner class, so it needs an enclosing PayManager instance. It parses a raw
     * string such as resultStatus={9000};memo={};result={...} by splitting it into ';' segments
     * and reading each field with gatValue.
     */
    public class PayResult {
        public String resultStatus;
        public String result;
        public String memo;

        public PayResult(String rawResult) {

            try {
                // A ';' inside a value would split it across segments. A null rawResult throws
                // here, is caught below, and leaves all three fields null.
                String[] resultParams = rawResult.split(";");
                for (String resultParam : resultParams) {
                    if (resultParam.startsWith("resultStatus")) {
                        resultStatus = gatValue(resultParam, "resultStatus");
                    }
                    if (resultParam.startsWith("result")) {
                        result = gatValue(resultParam, "result");
                    }
                    if (resultParam.startsWith("memo")) {
                        memo = gatValue(resultParam, "memo");
                    }
                }
            } catch (Exception e) {
                // Parse failures are logged, and any field not yet set stays null, so callers get
                // a PayResult instead of an exception.
                LogUtils.handleException(e);
            }
        }

        /**
         * For example, with content resultStatus={9000} and key resultStatus, the prefix ends at
         * index 14 and the last } is at 18, giving 9000. A segment with no } makes the end index
         * -1, which throws.
         */
        public final String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        @Override
        public String toString() {
            // Rebuilds the key={value} form that the constructor parses, with fields joined by
            // ';'.
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }
    }
}
