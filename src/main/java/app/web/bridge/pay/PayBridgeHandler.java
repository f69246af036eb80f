/*
 * Handles the web page's payment commands: 142 starts a payment and 824 may refresh VIP state. A
 * payment request is parsed from JSON and dispatched to Alipay (type "1") or WeChat (type "3"),
 * either as a one-off payment or as an automatic-deduction flow. Results arrive through the
 * PayManager callback, the PayResultHandler message or a local WeChat broadcast, and most of them
 * end in notifyPayStatus, which calls the page's payStatus function. The receiver is re-registered
 * on each resume and removed on destroy, and the prepayId and update flags set when a payment
 * starts are read when its result returns.
 */
package app.web.bridge.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.dj.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import app.broadcast.BroadcastHelper;
import app.dialog.message.MessageDialog;
import app.env.CommonEnvManager;
import app.errorcodes.ErrorCodes;
import app.renrovo.web.logic.BaseWebLogic;
import app.renrovo.web.logic.CompositeWebLogic;
import app.renrovo.web.model.WebMessage;
import app.util.AsyncRunner;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.web.bridge.host.WebHost;
import f.j.a.vip.VipManager;
import f.j.b.pay.PayManager;
import f.j.b.v.log.StringUtils2;
import kugou.musicfee.stub.FeeDialogPlaceholder;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBridgeHandler extends BaseWebLogic {
    /**
     * Empty until a non-autopay WeChat payment stores its prepayid, and the receiver ignores every
     * broadcast while it stays empty; matching it against the broadcast's id drops results for
     * other orders.
     */
    public String prepayId = "";
    /**
     * Set to true by a request carrying updateVipInfo 1; nothing in this class sets it back to
     * false. When it is true, a successful payment also posts FeeDialogPlaceholder.
     */
    public boolean updateVipInfo;

    /**
     * When true, every status sent to the page is also posted on the EventBus as a WebMessage.
     */
    public boolean updateVipInfo2;


    public final BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zaltatro.dj.action.wxpay.result".equals(intent.getAction())) {
                // A missing extra defaults to 1, which matches no dialog branch and is not -6, so
                // the page gets status "0" with ErrorCodes.codeFor(1).
                int resultCode = intent.getIntExtra("resultCode", 1);
                String resultPrepayId = intent.getStringExtra("prepayId");
                if (!TextUtils.isEmpty(resultPrepayId) && !TextUtils.isEmpty(prepayId)) {
                    if (resultPrepayId.equals(prepayId)) {
                        Log.e("wxpay", resultCode + " " + resultPrepayId);
                        // Code 0 reports status "1" with error "0"; code -2 reports status "2"
                        // with "100010".
                        if (resultCode == 0) {
                            if (updateVipInfo) {
                                EventBus.getDefault().post(new FeeDialogPlaceholder());
                            }
                            notifyPayStatus("1", "0");
                        } else if (resultCode == -2) {
                            notifyPayStatus("2", "100010");
                        } else {
                            // The nested checks give -5, -4 and -3 their own dialog messages,
                            // while -1 passes null so showPayError uses its default text; any
                            // other code shows no dialog.
                            if (resultCode != -5) {
                                if (resultCode != -4) {
                                    if (resultCode != -3) {
                                        if (resultCode == -1) {
                                            showPayError(null);
                                        }
                                    } else {
                                        showPayError("启动微信客户端失败");
                                    }
                                } else {
                                    showPayError("请安装微信后使用");
                                }
                            } else {
                                showPayError("请升级微信后使用");
                            }
                            // Code -6 is the only failure that sends nothing to the page; every
                            // other failure reports status "0".
                            if (resultCode != -6) {
                                notifyPayStatus("0", ErrorCodes.codeFor(resultCode));
                            }
                        }
                    }
                }
            }
        }
    };

    public PayBridgeHandler(WebHost webHost) {
        super(webHost);
    }

    @Override
    public int[] getCommandCodes() {
        // CompositeWebLogic routes codes 142 and 824 to this handler through this array.
        return CompositeWebLogic.PAY_COMMANDS;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(wxPayReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dropped first, so that each resume leaves the receiver registered once.
        BroadcastHelper.unregisterReceiver(wxPayReceiver);
        registerReceiver();
    }

    public final void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.dj.action.wxpay.result");
        BroadcastHelper.registerLocalReceiver(this.wxPayReceiver, intentFilter);
    }

    @Override
    public String onCommandWithJson(int command, String param) {
        // The payment runs asynchronously or in another activity, so the page receives an empty
        // string at once and the real outcome later through payStatus.
        if (command == 142) {
            return handlePayRequest(param);
        }
        if (command == 824) {
            handleRefreshCommand(param);
        }
        // After a refresh, 824 still falls through so the page gets the base result.
        return super.onCommandWithJson(command, param);
    }


    @Override
    public String onCommand(int command) {
        if (command == 824) {
            // Without a payload the refresh only logs and returns when the user is logged in,
            // because an empty param is rejected.
            handleRefreshCommand((String) null);
        }
        return super.onCommand(command);
    }

    /**
     * Runs only while logged in. The type defaults to 1, and malformed JSON keeps that default;
     * only type 3 triggers a refresh, 1 and 2 log that they are unsupported, and other values do
     * nothing.
     */
    public final void handleRefreshCommand(String param) {
        int i = 1;
        if (CommonEnvManager.isLoggedIn()) {
            if (TextUtils.isEmpty(param)) {
                LogUtils.error("PayBridgeHandler", "824命令暂不支持传空");
                return;
            }
            try {
                i = new JSONObject(param).optInt("type", 1);
            } catch (JSONException e) {
                LogUtils.info("PayBridgeHandler", "error:" + e.toString());
                e.printStackTrace();
            }
            if (i == 2) {
                LogUtils.error("PayBridgeHandler", "824命令暂不支持听书会员");
            } else if (i == 1) {
                LogUtils.error("PayBridgeHandler", "824命令暂不支持刷新示例会员");
            } else if (i == 3) {
                refreshVipStatus();
            }
        }
    }

    public final void refreshVipStatus() {
        // The VIP refresh runs through AsyncRunner, off the calling thread.
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                VipManager.refreshVipMusicInfo(false);
            }
        });
    }

    public String handlePayRequest(String param) {
        startPayment(param);
        return "";
    }

    public final Activity getActivity() {
        // getContext must return an Activity; otherwise the cast throws.
        return (Activity) getContext();
    }

    public void startPayment(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                String type = jsonObject.optString("type", "");
                String key = jsonObject.optString("key", "");
                int alipayType = jsonObject.optInt("alipayType", 1);
                // These flags are only ever turned on here, so a flag set by one request stays set
                // for later payments.
                if (jsonObject.optInt("updateVipInfo", 0) == 1) {
                    updateVipInfo = true;
                }
                if (jsonObject.optInt("updateVipInfo2", 0) == 1) {
                    updateVipInfo2 = true;
                }
                // Only payType 3 continues. The default of 1 shows the toast and returns without
                // notifying the page.
                if (jsonObject.optInt("payType", 1) != 3) {
                    runOnMain(() -> {
                        ToastUtils.postShortText(getContext(), "不支持购买音乐会员，请用示例App购买");
                    });
                    return;
                }
                boolean autopay = jsonObject.optInt("autopay", 0) == 1;
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(key)) {
                    // c stays at the sentinel 65535 when type matches no case. Only "1" (Alipay)
                    // and "3" (WeChat) lead to a launch; "2" and any other value do nothing.
                    char c = 65535;
                    switch (type) {
                        case "1":
                            c = 0;
                            break;
                        case "2":
                            c = 1;
                            break;
                        case "3":
                            c = 2;
                            break;
                    }
                    if (c == 0) {
                        startAlipay(key, alipayType, autopay, new PayResultHandler(this));
                    } else if (c == 2) {
                        launchWechatPay(key, autopay);
                    }
                }
            } catch (Exception e) {
                if (LogUtils.toastEnabled) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void startAlipay(String param, int alipayType, boolean autopay, PayResultHandler payResultHandler) {
        if (autopay) {
            if (alipayType == 2) {
                runOnMain(() -> {
                    PayManager payManager = new PayManager();
                    payManager.payDeduct(getActivity(),
                            (resultCode, resultInfo, bundle) -> {
                                // 9000 means the call finished, and the signing response inside
                                // the bundle decides the status: 10000 is success, 60001 gives
                                // status "2" with "100009", and other codes are shifted by
                                // ErrorCodes. An unparsable response gives "100013".
                                if (resultCode == 9000) {
                                    String string = bundle.getString("alipay_user_agreement_page_sign_response");
                                    try {
                                        int code = new JSONObject(string).getInt("code");
                                        if (code == 10000) {
                                            if (updateVipInfo) {
                                                EventBus.getDefault().post(new FeeDialogPlaceholder());
                                            }
                                            notifyPayStatus("1", "0");
                                        } else if (code == 60001) {
                                            notifyPayStatus("2", "100009");
                                        } else {
                                            notifyPayStatus("0", "" + ErrorCodes.shiftCode(code));
                                        }
                                    } catch (Exception e) {
                                        notifyPayStatus("0", "100013");
                                    }
                                } else if (resultCode == 4001) {
                                    MessageDialog messageDialog = new MessageDialog(getActivity());
                                    messageDialog.setTitleVisible(false);
                                    messageDialog.setButtonMode(0);
                                    messageDialog.setNegativeText("我知道了");
                                    messageDialog.setMessage("你暂未安装支付宝客户端，无法使用支付宝支付");
                                    messageDialog.show();
                                } else if (resultCode == 6001) {
                                    // 6001 reports the same status "2" with "100009" as signing
                                    // code 60001.
                                    notifyPayStatus("2", "100009");
                                } else {
                                    notifyPayStatus("0", "" + ErrorCodes.shiftCode(resultCode));
                                }
                            }, param);
                });

            } else if (DeviceUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                String appId = "";
                String url = appId;
                // If "appid" is missing, getString throws before "url" is read, so url stays empty
                // and nothing is launched.
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    appId = jsonObject.getString("appid");
                    url = jsonObject.getString("url");
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
                if (!TextUtils.isEmpty(url)) {
                    // The url is percent-encoded because it sits inside another query string,
                    // while appId is inserted as is.
                    Uri uri = Uri.parse("alipays://platformapi/startapp?appId=" + appId + "&url=" + StringUtils2.urlEncode(url));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    Context context = getContext();
                    context.startActivity(intent);
                }
            } else {
                runOnMain(() -> {
                    MessageDialog messageDialog = new MessageDialog(getActivity());
                    messageDialog.setTitleVisible(false);
                    messageDialog.setButtonMode(0);
                    messageDialog.setNegativeText("我知道了");
                    messageDialog.setMessage("你暂未安装支付宝客户端，无法使用支付宝支付");
                    messageDialog.show();
                });
            }
        } else {
            runOnMain(() -> {
                PayManager payManager = new PayManager();
                payManager.pay(getActivity(), payResultHandler,
                        1, param);
            });
        }
    }

    public void launchWechatPay(String param, boolean autopay) {
        // The autopay path passes the JSON under two extras and never sets prepayId, so the
        // receiver ignores WeChat results for it.
        if (autopay) {
            if (DeviceUtils.isAppInstalled("com.tencent.mm")) {
                Intent intent = new Intent(getActivity(), WXPayEntryActivity.class);
                intent.putExtra("pay_app_type", "player2");
                intent.putExtra("pay_req_json_str", param);
                intent.putExtra("pay_auto", param);
                Activity activity = getActivity();
                activity.startActivity(intent);
            } else {
                runOnMain(() -> {
                    MessageDialog messageDialog = new MessageDialog(getActivity());
                    messageDialog.setTitle("提示");
                    messageDialog.setNegativeText("确定");
                    messageDialog.setMessage("请安装微信后使用");
                    messageDialog.setButtonMode(0);
                    messageDialog.setCanceledOnTouchOutside(false);
                    messageDialog.show();
                });
            }
        } else {
            Intent intent2 = new Intent(getActivity(), WXPayEntryActivity.class);
            intent2.putExtra("pay_app_type", "player2");
            intent2.putExtra("pay_req_json_str", param);
            Activity activity2 = getActivity();
            activity2.startActivity(intent2);
            try {
                JSONObject jsonObject = new JSONObject(param);
                // Without a "prepayid" key, prepayId keeps any earlier order's id and keeps
                // matching that order's broadcasts.
                if (jsonObject.has("prepayid")) {
                    prepayId = jsonObject.optString("prepayid", "");
                }
            } catch (JSONException e) {
                LogUtils.handleException(e);
            }
        }
    }

    public static void showDialog(Activity activity, String title, String message) {
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setTitle(title);
        messageDialog.setNegativeText("确定");
        messageDialog.setMessage(message);
        messageDialog.setButtonMode(0);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.show();
    }

    public void showPayError(String message) {
        // A null or empty message falls back to "支付失败".
        showDialog(getActivity(), "提示", TextUtils.isEmpty(message) ? "支付失败" : message);
    }

    public static class PayResultHandler extends Handler {
        public PayBridgeHandler payHandler;

        public PayResultHandler(PayBridgeHandler bridge) {
            // Messages are handled on the main looper, so the dialogs and page callbacks run on
            // the UI thread.
            super(Looper.getMainLooper());
            // The weak reference is dereferenced at once, so the field holds the bridge directly
            // and is null only if null was passed.
            this.payHandler = (PayBridgeHandler) new WeakReference<>(bridge).get();
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (this.payHandler != null) {
                // Only what == 1 is handled; other messages are ignored.
                if (message.what == 1) {
                    String result = (String) message.obj;
                    // the status sits between "resultStatus={" and "};memo="
                    String status = result.substring(result.indexOf("resultStatus=") + 14, result.indexOf("};memo="));
                    if (status.equals("9000")) {
                        if (PayBridgeHandler.isUpdateVipInfo(this.payHandler)) {
                            EventBus.getDefault().post(new FeeDialogPlaceholder());
                        }
                        this.payHandler.notifyPayStatus("1", "0");
                    } else {
                        // A non-numeric status throws NumberFormatException here.
                        int statusCode = Integer.parseInt(status);
                        if (statusCode == 6001) {
                            this.payHandler.notifyPayStatus("2", "100009");
                        } else {
                            this.payHandler.notifyPayStatus("0", "" + ErrorCodes.shiftCode(statusCode));
                        }
                    }
                }
            }
        }
    }

    /**
     * Produces {"status":…,"errorCode":…}, or an empty string if JSON building fails.
     */
    public String buildStatusJson(String status, String errorCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("errorCode", errorCode);
            return json.toString();
        } catch (JSONException e) {
            LogUtils.handleException(e);
            return "";
        }
    }

    public void notifyPayStatus(String status, String errorCode) {
        String statusJson = buildStatusJson(status, errorCode);
        // The JSON is inlined as an object literal: ("1","0") becomes
        // javascript:KgWebMobileCall.payStatus({"status":"1","errorCode":"0"}).
        invokeBackToH5("javascript:KgWebMobileCall.payStatus(" + statusJson + ")");
        if (updateVipInfo2) {
            EventBus.getDefault().post(new WebMessage(status));
        }
        if (LogUtils.toastEnabled) {
            LogUtils.info("pay_vip2", statusJson);
        }
    }

    /**
     * Static accessor used by PayResultHandler to read the flag.
     */
    public static boolean isUpdateVipInfo(PayBridgeHandler bridge) {
        return bridge.updateVipInfo;
    }

    public static String getPrepayId(PayBridgeHandler bridge) {
        return bridge.prepayId;
    }
}
