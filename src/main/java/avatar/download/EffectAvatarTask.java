/*
 * An AvatarTask run by a SmallAvatarDownloader; the manager picks it for a small avatar whose
 * selected item is not loaded.
 */
package avatar.download;

import app.avatar.download.SmallAvatarDownloader;
import app.avatar.download.base.AvatarDownloader;
import app.avatar.task2.AvatarTask;
import avatar.model.AvatarItem;

public class EffectAvatarTask extends AvatarTask {
    public EffectAvatarTask(AvatarItem item, OnStateChangeListener listener) {
        super(item, listener);
    }

    @Override
    public AvatarDownloader createWorker() {
        return new SmallAvatarDownloader();
    }
}
