/*
 * Watches connectivity broadcasts and sorts the current link into none, mobile or Wi-Fi. Only when
 * that class changes does it go further: it may show a cellular-data toast, then re-broadcasts
 * ACTION_NET_LISTEN_SUCCESS if the network is usable. The three public fields carry state between
 * calls on the same receiver instance. The first broadcast it handles always counts as a change,
 * because the previous type starts at 0.
 */
package com.zaltatro.android.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.constant.KGIntent;

import app.broadcast.BroadcastHelper;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;

/**
 * 网络变化的广播接收者。网络类型发生变化且网络可用时，发送通知：com.zaltatro.dj.action.ACTION_NET_LISTEN_SUCCESS。
 */
public class ListenNetStateReceiver extends BroadcastReceiver {

    /**
     * The classification below never produces 0, so here it only means that no broadcast has been
     * handled yet.
     */
    public int preNetType = 0;
    public int curNetType = 0;
    /**
     * Stays true until the first mobile or Wi-Fi connection is handled, so that first connection
     * never shows the toast.
     */
    public boolean firstConnect = true;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        LogUtils.debug("DLNA", "netchange " + intent.getAction());
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Holds the mobile network's info, not the active one; mobile is tested first, so
                // with both mobile and Wi-Fi connected the type is 2.
                NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // 1: 无网络, 2: 移动网络, 3: WIFI
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    curNetType = 2;
                } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                    curNetType = 3;
                } else {
                    curNetType = 1;
                }

                LogUtils.debug("mCurNetType : " + curNetType + " mPreNetType : " + preNetType);

                // Repeated broadcasts for the same class end here with neither toast nor success
                // broadcast, e.g. two Wi-Fi events in a row.
                if (curNetType == preNetType) {
                    return;
                } else {
                    preNetType = curNetType;
                    if (curNetType == 2 || curNetType == 3) {
                        boolean is4GEnable = false;
                        if (!firstConnect) {
                            String type = SystemUtils.getNetworkName(context);
                            // Example: after a Wi-Fi session, switching to a link whose name is
                            // "4G" shows the tips toast; any other name shows nothing.
                            if ("2G".equals(type) || "3G".equals(type) || "4G".equals(type)) {
                                is4GEnable = true;
                            }
                            if (is4GEnable) {
                                String string = context.getString(R.string.show_4g_tips);
                                ToastUtils.postShortText(KGCommonApplication.getContext(), string);
                            }
                        }
                        firstConnect = false;
                    }
                }
                // Reached only on a type change, including a change to 1 (no network), where
                // sending still depends on this availability check.
                if (SystemUtils.isNetworkAvailable(context)) {
                    BroadcastHelper.sendBroadcast2(new KGIntent("com.zaltatro.dj.action.ACTION_NET_LISTEN_SUCCESS"));
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

}
