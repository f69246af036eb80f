/*
 * Forwards the VIP and music-package state broadcasts to one listener. start must come first, to
 * register; unregisterReceiver clears the listener and unregisters.
 */
package app.user.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.broadcast.BroadcastHelper;

/**
 * Watches the VIP and music package state broadcasts and tells its listener of each change, from
 * start until unregisterReceiver.
 */
public class UserStateMonitor extends BroadcastReceiver {
    private StateListener listener;

    public void start(StateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.dj.action.vip_state_change");
        filter.addAction("com.zaltatro.dj.action.music_package_state_change");
        BroadcastHelper.registerReceiver2(this, filter);
    }

    public void unregisterReceiver() {
        listener = null;
        BroadcastHelper.unregisterAllReceivers(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is read once into a local, so clearing it in unregisterReceiver between the
        // check and the call cannot cause a null call.
        StateListener l = listener;
        if (l != null) {
            l.onStateChanged();
        }
    }
}
