/*
 * Binder stub that forwards progress and state callbacks to a delegate, and skips the call while
 * the delegate is null.
 */
package app.download.local.callback;

import android.os.RemoteException;

import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;

public class DownloadListenerProxy extends IDownloadListener.Stub {
    public IDownloadListener delegate;

    public DownloadListenerProxy(IDownloadListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(long id, KGDownloadingInfo info) throws RemoteException {
        // Reads the public field once, so a null assigned between the check and the call cannot
        // cause a NullPointerException.
        IDownloadListener listener = delegate;
        if(listener != null) {
            listener.onProgressChanged(id, info);
        }
    }

    @Override
    public void onStateChanged(long id, KGDownloadingInfo info, int state) throws RemoteException {
        IDownloadListener listener = delegate;
        if(listener != null) {
            listener.onStateChanged(id, info, state);
        }
    }
}
