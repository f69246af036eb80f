package push.impl;

import com.zaltatro.sdk.push.websocket.entity.PushMessage;

import java.util.List;

/**
 * Events of the real-time push connection (the WebSocket channel of push.impl.PushManager).
 * <p>
 * The connection calls the first group of methods. Listeners of the app know the same events
 * under other names, so each method hands on by default to the next name of its event:
 * connection name → SDK-hook name (app.lib…push.PushManager) → message-center name (MsgManager).
 * A listener overrides whichever names it knows; everything else is a no-op.
 */
public interface PushListener {

    // ---- called by the connection ----

    /** The connection is being opened. */
    default void onStart() {
        onConnecting();
    }

    default void onConnected() {
    }

    /** Messages pushed for the user uid; type tells where they came from. */
    default void onMessage(List<PushMessage> messages, long uid, int type) {
        onMessagesReceived(messages, uid, type);
    }

    /** The connection closed with an error code and message. */
    default void onError(int code, String message) {
        onStopped(code, message);
    }

    /** The real-time push state changed (-1: no connection). */
    default void onConnectState(int state) {
        onStatusChanged(state);
    }

    /** The connection failed; it reconnects after state/delay when retry is set. */
    default void onReconnect(int state, boolean retry) {
        onStateChanged(state, retry);
    }

    /** The quick retries failed; the connection falls back to its slower retry. */
    default void onRetrying() {
        onDisconnected();
    }

    // ---- names of the SDK hook ----

    default void onConnecting() {
    }

    default void onMessagesReceived(List<PushMessage> messages, long uid, int type) {
        onPushMessage(messages, uid, type);
    }

    default void onStatusChanged(int state) {
        onFreshPushState(state);
    }

    default void onStateChanged(int state, boolean retry) {
        onFailed(state, retry);
    }

    default void onDisconnected() {
        onQuicklyRetryFailed();
    }

    // ---- names of the message center ----

    default void onPushMessage(List<PushMessage> messages, long uid, int type) {
    }

    default void onStopped(int code, String reason) {
    }

    default void onFreshPushState(int state) {
    }

    default void onFailed(int state, boolean enableReconnect) {
    }

    default void onQuicklyRetryFailed() {
    }
}
