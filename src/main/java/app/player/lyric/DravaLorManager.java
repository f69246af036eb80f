package app.player.lyric;

import android.content.Context;

import com.zaltatro.framework.service.DjFGService;

import java.util.ArrayList;

public class DravaLorManager {
    public static final DravaLorManager INSTANCE = new DravaLorManager();
    public ArrayList<DravaLorListener> listeners = new ArrayList<DravaLorListener>(2);

    public static DravaLorManager getInstance() {
        return INSTANCE;
    }

    /**
     * Any Throwable from launching the service is swallowed.
     */
    public void startDravaLor(Context context) {
        try {
            DjFGService.launch(context);
        } catch (Throwable th) {

        }
    }

    /**
     * A listener already present (by equals) is not added twice.
     */
    public void addListener(DravaLorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Adding a listener from inside onChanged would make this loop throw
     * ConcurrentModificationException.
     */
    public void notifyListeners() {
        for (DravaLorListener listener : listeners) {
            listener.onChanged();
        }
    }

    public interface DravaLorListener {
        void onChanged();
    }
}
