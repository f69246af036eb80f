/*
 * An AvatarTask backed by a FullAvatarDownloader, which the manager uses for each URL of an entity
 * with a positive album id.
 */
package avatar.download;

import app.avatar.download.FullAvatarDownloader;
import app.avatar.download.base.AvatarDownloader;
import app.avatar.task2.AvatarTask;
import avatar.model.AvatarItem;

public class PlainAvatarTask extends AvatarTask {
    public PlainAvatarTask(AvatarItem item, OnStateChangeListener listener) {
        super(item, listener);
    }

    @Override
    public AvatarDownloader createWorker() {
        return new FullAvatarDownloader();
    }
}
