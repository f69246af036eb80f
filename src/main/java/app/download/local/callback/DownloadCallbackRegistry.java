/*
 * Receives file-service download and file events through two Binder stubs that forward to this
 * object. registerCallbacks subscribes the download stub for the download holder type and adds the
 * event stub. unregisterCallbacks removes both. Every handler body here is empty, so events have
 * no effect unless a subclass overrides them. This object is never registered itself; only its
 * stubs are.
 */
package app.download.local.callback;

import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.IFileEventListener;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;

public class DownloadCallbackRegistry implements IDownloadListener, IFileEventListener {
    public FileEventListenerProxy eventListenerStub;
    public DownloadListenerProxy downloadListenerStub;

    {
        eventListenerStub = new FileEventListenerProxy(this);
        downloadListenerStub = new DownloadListenerProxy(this);
    }

    /**
     * Removal is given the same stub objects that registration used.
     */
    public void unregisterCallbacks() {
        FileServiceUtil.unregisterCallback(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), downloadListenerStub);
        FileServiceUtil.removeEventCallback(eventListenerStub);
    }

    /**
     * autoRemove is passed straight to FileServiceUtil together with the download stub.
     */
    public void registerCallbacks(boolean autoRemove) {
        FileServiceUtil.registerCallback(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), downloadListenerStub, autoRemove);
        FileServiceUtil.registerEventCallback(eventListenerStub);
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    /**
     * Empty: a delivered event is ignored unless a subclass overrides this.
     */
    @Override
    public void onCacheNextMusicOver(String key, KGFile file, int code, int[] values, int extra) throws RemoteException {

    }

    @Override
    public void onDeleteFileByHolder(int holderType, String[] items, String[] extras) throws RemoteException {

    }

    @Override
    public void onDownloadComplete(String key, KGFile file, int code, int[] values, int extra) throws RemoteException {

    }

    @Override
    public void onDownloadCompleteAlready(String key, KGFile file, int[] values, int code, boolean flag) throws RemoteException {

    }

    @Override
    public void onDownloadFailed(String key, KGFile file, int code, int[] values, int extra, int detail) throws RemoteException {

    }

    @Override
    public void onDownloadHugeSlice(String key, KGFile file, String first, String second, String third, int[] values, int code,
                                    int extra) throws RemoteException {

    }

    @Override
    public void onDownloadStarted(String key, KGFile file, int code, int[] values) throws RemoteException {

    }

    @Override
    public void onDownloadStop(String key, KGFile file, int code, int extra) throws RemoteException {

    }

    @Override
    public void onProgressChanged(long id, KGDownloadingInfo info) throws RemoteException {

    }

    /**
     * Empty like the other handlers, so state changes reach nothing here unless overridden.
     */
    @Override
    public void onStateChanged(long id, KGDownloadingInfo info, int state) throws RemoteException {

    }
}
