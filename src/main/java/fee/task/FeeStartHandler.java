/*
 * Hands a PlaybackCallback from any thread to the main looper and calls its onCreate there,
 * logging how long the call took. postTask wraps the host in a message with what 1, and
 * handleMessage acts only on that code with a non-null PlaybackCallback.
 */
package fee.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.music.playback.PlaybackCallback;
import app.util.LogUtils;

public class FeeStartHandler implements Handler.Callback
{
    public Handler handler;
    public static volatile FeeStartHandler instance;
    
    public FeeStartHandler() {
        // Binding to the main looper makes handleMessage run on the UI thread whatever thread
        // calls postTask.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }
    
    /**
     * Creates the shared instance on first use and returns that same instance afterwards.
     */
    public static FeeStartHandler getInstance() {
        if (FeeStartHandler.instance == null) {
            FeeStartHandler.instance = new FeeStartHandler();
        }
        return FeeStartHandler.instance;
    }
    
    @Override
    public boolean handleMessage(final Message message) {
        if (message.what == 1 && message.obj != null && message.obj instanceof PlaybackCallback) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (LogUtils.toastEnabled) {
                LogUtils.debug("musicfees", "--startActivity--" + currentTimeMillis);
            }
            ((PlaybackCallback)message.obj).onCreate();
            // Logs the end time and the elapsed milliseconds; a start of 1000 and end of 1012
            // prints " | 12".
            LogUtils.debug("musicfees", "--startActivity--" + System.currentTimeMillis() + " | " + (System.currentTimeMillis() - currentTimeMillis));
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
    
    public void postTask(final PlaybackCallback host) {
        final Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.what = 1;
        obtainMessage.obj = host;
        obtainMessage.sendToTarget();
    }
}
