package push.dispatch;

import android.content.Context;

public interface PushChannel {

    /**
     * called when initializing
     */
    void onInit(Context context);


    /**
     * called when push is stopped
     */
    void onStop(Context context);

    /**
     * called when push is resumed
     */
    void onResume(Context context);

    /**
     * Receives the id and name given to PushManager.reportEvent.
     */
    void onEvent(Context context,long eventId, String status);

    /**
     * called with a token forwarded by the dispatcher
     *
     * @param token token
     */
    void onToken(String token);

}
