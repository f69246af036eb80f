/*
 * Connects HTTP stream results to the owning downloader: success sets its flag true and failure
 * sets it false. 'owner.super()' binds the inner handler to that owner instance.
 */
package app.avatar.download.base;

public class DownloadCallback extends AbstractAvatarDownloader.ResponseHandler {
    
    public final AbstractAvatarDownloader owner;

    public DownloadCallback(AbstractAvatarDownloader owner,String key,int id) {
        owner.super();
        this.owner = owner;
    }
    @Override
    public void cancel() {
        AbstractAvatarDownloader.setSuccess(owner, false);
    }

    @Override
    public void onSuccess() {
        AbstractAvatarDownloader.setSuccess(owner, true);
    }
}
