/*
 * Answers every pay request that arrives with the fixed result code -5 (ERR_UNSUPPORT) over a
 * local broadcast, echoes back the prepayid from the request's JSON, and finishes at once.
 * onCreate and onNewIntent both pass their intent to handleIntent, so a reused instance answers a
 * second request too.
 */
package com.zaltatro.dj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.entity.PlatformKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付的入口页：收到支付请求（pay_req_json_str）后把结果以本地广播
 * "com.zaltatro.dj.action.wxpay.result"（resultCode、prepayId）告诉发起支付的页面，然后关闭。
 * 本应用没有接入微信支付：结果总是未支付（resultCode -5，不支持）。
 */
public class WXPayEntryActivity extends Activity {

    public static final String ACTION_WXPAY_RESULT = "com.zaltatro.dj.action.wxpay.result";
    /** 与微信 SDK 的错误码一致：不支持 */
    public static final int ERR_UNSUPPORT = -5;

    public static String wechatAppId = PlatformKey.wechatAppId();

    private static final String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // prepayId stays empty when the extra is missing, empty or not valid JSON, or when it has
        // no prepayid; the broadcast is sent in every case.
        String prepayId = "";
        String req = intent == null ? null : intent.getStringExtra("pay_req_json_str");
        if (!TextUtils.isEmpty(req)) {
            try {
                prepayId = new JSONObject(req).optString("prepayid", "");
            } catch (JSONException e) {
                Log.w(TAG, "bad pay request: " + e.getMessage());
            }
        }
        Intent result = new Intent(ACTION_WXPAY_RESULT);
        result.putExtra("resultCode", ERR_UNSUPPORT);
        result.putExtra("prepayId", prepayId);
        // A local broadcast reaches only receivers registered in this process, which must listen
        // for ACTION_WXPAY_RESULT.
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
    }
}
