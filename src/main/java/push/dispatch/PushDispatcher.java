/*
 * Holds one vendor PushChannel and an optional WebSocketChannel in static fields and fans
 * lifecycle calls out to them, skipping whichever is null. PushManager installs both during
 * initInternal. Init, resume, stop and event calls reach both, pause reaches only the WebSocket,
 * and tokens reach only the vendor channel.
 */
package push.dispatch;

import android.content.Context;

import push.impl.WebSocketChannel;
import push.runtime.PushManager;

public class PushDispatcher {

    // set by PushManager.enableDebug()
    public static boolean initialized = false;

    public static PushChannel channel = null;

    public static WebSocketChannel webSocket = null;

    /**
     * Replaces any previous channel without stopping it; later dispatches go only to the new one.
     */
    public static void setChannel(PushChannel channel) {
        PushDispatcher.channel = channel;
    }

    public static void dispatchStop() {
       if (channel != null) {
           channel.onStop(PushManager.getInstance().getApplication());
       }
        if(webSocket != null) {
            webSocket.stop();
        }
    }

    public static void dispatchResume() {
        if (channel != null) {
            channel.onResume(PushManager.getInstance().getApplication());
        }
        if(webSocket != null) {
            webSocket.reconnect();
        }
    }


    /**
     * Pause leaves the vendor channel alone and, like resume, asks the WebSocket to reconnect.
     */
    public static void dispatchPause() {
        if(webSocket != null) {
            webSocket.reconnect();
        }
    }

    public static void setWebSocket(WebSocketChannel ws) {
        webSocket = ws;
    }

    public static void dispatchEvent(Context context,long eventId, String status) {
        if (channel != null) {
            channel.onEvent(context,eventId,status);
        }
        if(webSocket != null) {
            webSocket.sendEvent(context,eventId,status);
        }
    }

    public static void dispatchInit(Context context) {
        if (channel != null) {
            channel.onInit(context);
        }
        if(webSocket != null) {
            webSocket.init(context);
        }
    }

    public static void dispatchToken(String token) {
        if (channel != null) {
            channel.onToken(token);
        }
    }

    public static PushChannel getChannel() {
        return channel;
    }

}
