package push.impl;

import android.content.Context;

import app.event.timing.EventKey;

/**
 * The WebSocket side of the push dispatcher (PushDispatcher.setWebSocket): it drives the real-time
 * push connection (push.impl.PushManager) beside the vendor channel. Init opens the connection,
 * stop closes it, resume and pause ask it to connect again, and a login or logout event hands the
 * new user to it.
 */
public class WebSocketChannel {

    public Context context;

    public final PushManager connection() {
        return PushManager.getInstance(context);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        connection().startCall(0, false);
    }

    public void stop() {
        if (context != null) {
            connection().close();
        }
    }

    public void reconnect() {
        if (context != null) {
            connection().scheduleConnect(0);
        }
    }

    /** The user changed: eventId is the user id (0 on logout), status the user's token. */
    public void sendEvent(Context context, long eventId, String status) {
        if (this.context == null) {
            this.context = context;
        }
        connection().postUserState(new EventKey(eventId, status, 0));
    }
}
