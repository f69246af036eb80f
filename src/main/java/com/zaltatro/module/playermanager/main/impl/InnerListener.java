/*
 * Core player listener that overrides only message receipt. It logs each message's what, arg1 and
 * arg2 at debug level; the other callbacks keep the Default behaviour.
 */
package com.zaltatro.module.playermanager.main.impl;

import android.os.Message;

import com.zaltatro.module.playercore.dependency.PlayerEnv;
import com.zaltatro.module.playercore.listener.IPlayerListener;

public class InnerListener extends IPlayerListener.Default {

    public final static String TAG = "MainPlayerManager";

    @Override
    public void onPlayerMessageReceived(Message msg) {
        PlayerEnv.log().d(TAG, "onPlayerMessageReceived: " + msg.what + ", " + msg.arg1 + ", " + msg.arg2);
    }
}
