/*
 * An AvatarTask that downloads through a FullScreenAvatarDownloader; the manager builds one for
 * each full-screen or clip URL whose entity has no album id.
 */
package avatar.download;

import app.avatar.download.FullScreenAvatarDownloader;
import app.avatar.download.base.AvatarDownloader;
import app.avatar.task2.AvatarTask;
import avatar.model.AvatarItem;

public class CoverAvatarTask extends AvatarTask {
    public CoverAvatarTask(AvatarItem item, OnStateChangeListener listener) {
        super(item, listener);
    }

    @Override
    public AvatarDownloader createWorker() {
        return new FullScreenAvatarDownloader();
    }
}
