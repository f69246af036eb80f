/*
 * An AvatarTask whose worker is a TmpAvatarDownloader; the manager uses it for album posters and
 * for small avatars whose selected item is loaded.
 */
package avatar.download;

import app.avatar.download.TmpAvatarDownloader;
import app.avatar.download.base.AvatarDownloader;
import app.avatar.task2.AvatarTask;
import avatar.model.AvatarItem;

public class BackgroundAvatarTask extends AvatarTask {
    public BackgroundAvatarTask(AvatarItem item, OnStateChangeListener listener) {
        super(item, listener);
    }

    @Override
    public AvatarDownloader createWorker() {
        return new TmpAvatarDownloader();
    }
}
