/*
 * Stands for the vivo push channel, which wraps vivo's push SDK (not served): the SDK's service
 * is never present here, so the channel reports itself unsupported and the dispatcher picks
 * another; if installed anyway, it keeps the state it is given and registers nowhere.
 */
package app.push.vivo;

import android.content.Context;

import push.dispatch.PushChannel;

public class VivoPushChannel implements PushChannel {

    public boolean started;
    public long uid;
    public String token = "";

    /** vivo's push service is not on this host. */
    public static boolean isSupported() {
        return false;
    }

    @Override
    public void onInit(Context context) {
        uid = 0;
    }

    @Override
    public void onStop(Context context) {
        started = false;
        token = "";
    }

    @Override
    public void onResume(Context context) {
        started = true;
    }

    @Override
    public void onEvent(Context context, long eventId, String status) {
        uid = eventId;
    }

    @Override
    public void onToken(String token) {
        this.token = token != null ? token : "";
    }
}
