/*
 * Relays four playback broadcasts to the onPlayStateChanged hook, registered globally through
 * BroadcastHelper together with any actions a subclass adds in addFilterActions; register and
 * unregister must be paired. Only those four actions trigger the hook, so actions a subclass adds
 * reach onReceive but need their own onReceive override.
 */
package com.zaltatro.dj.business.radio.songlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.broadcast.BroadcastHelper;

public class SimplePlayStateChangeReceiver extends BroadcastReceiver {

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.dj.music.listchanged");
        filter.addAction("com.zaltatro.dj.music.playstatechanged");
        filter.addAction("com.zaltatro.dj.music.changeto_stopstate");
        filter.addAction("com.zaltatro.dj.buffering_resume_play");
        addFilterActions(filter);
        BroadcastHelper.registerGlobalReceiver(this, filter);
    }

    public void unregister() {
        BroadcastHelper.unregisterGlobalReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.dj.music.playstatechanged".equals(action)
                || "com.zaltatro.dj.music.listchanged".equals(action)
                || "com.zaltatro.dj.buffering_resume_play".equals(action)
                || "com.zaltatro.dj.music.changeto_stopstate".equals(action)) {
            onPlayStateChanged();
        }
    }

    /**
     * Empty hook run on each matching broadcast, for subclasses to override.
     */
    public void onPlayStateChanged() {

    }

    /**
     * Called by register before the filter is registered, so a subclass can add actions.
     */
    public void addFilterActions(IntentFilter filter) {

    }
}
