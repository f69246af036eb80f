package core.base.dj.song.mine.download.callback;

import app.download.local.callback.DownloadCallbackRegistry;

/**
 * A download listener of the file service (DownloadCallbackRegistry) that a page registers while
 * it shows download state; subclasses override the callbacks they need.
 */
public abstract class DownloadStateCallback extends DownloadCallbackRegistry {

    public void register(boolean autoRemove) {
        registerCallbacks(autoRemove);
    }

    public void unregister() {
        unregisterCallbacks();
    }
}
