/*
 * Keeps one shared manager that launches the DJ foreground service and passes change callbacks to
 * registered listeners. Failures of any kind during launch are swallowed, and listeners are
 * notified in the order they were registered.
 */
package app.player.lyric;

import android.content.Context;

import com.zaltatro.framework.service.DjFGService;

import java.util.ArrayList;

public class ForegroundServiceManager {
    public static final ForegroundServiceManager INSTANCE = new ForegroundServiceManager();
    /**
     * Starts with capacity 2; addListener uses equals to keep duplicates out.
     */
    public ArrayList<ForegroundServiceListener> listeners = new ArrayList<ForegroundServiceListener>(2);

    public static ForegroundServiceManager getInstance() {
        return INSTANCE;
    }

    public void startForegroundService(Context context) {
        try {
            // Every Throwable is caught, errors included, so the caller gets no sign that the
            // launch failed.
            DjFGService.launch(context);
        } catch (Throwable th) {

        }
    }

    public void addListener(ForegroundServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyListeners() {
        for (ForegroundServiceListener listener : listeners) {
            listener.onChanged();
        }
    }

    public interface ForegroundServiceListener {
        void onChanged();
    }
}
