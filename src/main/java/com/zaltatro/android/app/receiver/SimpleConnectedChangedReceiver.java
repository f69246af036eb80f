/*
 * Relays the app's ACTION_NET_LISTEN_SUCCESS broadcast to the onNetListenSuccess hook, which
 * subclasses override; callers pair registerListener with unregisterListener.
 */
package com.zaltatro.android.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.broadcast.BroadcastHelper;

/**
 * 网络连接后的广播接收者
 * SimpleConnectedChangedReceiver
 */
public class SimpleConnectedChangedReceiver extends BroadcastReceiver {

    /**
     * Registers through BroadcastHelper's global registry for this one action only.
     */
    public void registerListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.dj.action.ACTION_NET_LISTEN_SUCCESS");
        BroadcastHelper.registerGlobalReceiver(this, intentFilter);
    }

    public void unregisterListener() {
        BroadcastHelper.unregisterGlobalReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.dj.action.ACTION_NET_LISTEN_SUCCESS".equals(action)) {
            onNetListenSuccess();
        }

    }


    /**
     * Empty by default, so an instance that is not extended does nothing when the network becomes
     * usable.
     */
    public void onNetListenSuccess() {
    }
}
