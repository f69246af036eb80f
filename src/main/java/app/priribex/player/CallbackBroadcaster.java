/*
 * Sends a playback event to each callback registered on the manager, looping over a snapshot so
 * that changes to the listener list during delivery do not disturb the loop.
 */
package app.priribex.player;

import android.os.RemoteException;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CallbackBroadcaster {
    public final PriribexPlayerManager2 manager;

    public CallbackBroadcaster(PriribexPlayerManager2 manager) {
        this.manager = manager;
    }

    public void dispatch(int event, long extra, String data) {
        List<PriribexVoicePlayCallback> listeners = manager.getListeners();
        if (listeners == null || listeners.size() <= 0) return;
        ArrayList<PriribexVoicePlayCallback> copy = new ArrayList<>();
        copy.addAll(listeners);
        for (PriribexVoicePlayCallback cb : copy) {
            if (cb != null) {
                try {
                    cb.notifyPlaybackEvent(event, extra, data);
                } catch (RemoteException e) {
                    LogUtils.handleException(e);
                }
            }
        }
    }

    public void dispatchDefault() {
        // Shorthand for event 28 with no extra value and no data.
        dispatch(28, 0, null);
    }
}
