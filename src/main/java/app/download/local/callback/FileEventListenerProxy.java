/*
 * Binder stub for file events that forwards each of its eight callbacks unchanged to a delegate.
 * It reads the public delegate field into a local once per call and does nothing while that field
 * is null, so setting the field to null stops delivery without unregistering the stub. Any
 * RemoteException thrown by the delegate propagates to the caller.
 */
package app.download.local.callback;

import android.os.RemoteException;

import com.zaltatro.common.filemanager.IFileEventListener;
import com.zaltatro.common.filemanager.entity.KGFile;

public class FileEventListenerProxy extends IFileEventListener.Stub {
    /**
     * Public and mutable, so the target can be swapped or cleared while the stub stays registered.
     */
    public IFileEventListener delegate;

    public FileEventListenerProxy(IFileEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCacheNextMusicOver(String key, KGFile file, int code, int[] values, int extra) throws RemoteException {
        // Uses a local copy so the null check and the call see the same delegate.
        IFileEventListener listener = delegate;
        if (listener != null) {
            listener.onCacheNextMusicOver(key, file, code, values, extra);
        }
    }

    @Override
    public void onDeleteFileByHolder(int holderType, String[] items, String[] extras) throws RemoteException {
        // Holder type and both arrays are passed as received, including null arrays.
        IFileEventListener listener = delegate;
        if (listener != null) {
            listener.onDeleteFileByHolder(holderType, items, extras);
        }
    }

    @Override
    public void onDownloadComplete(String key, KGFile file, int code, int[] values, int extra) throws RemoteException {
        IFileEventListener listener = delegate;
        if (listener != null) {
            listener.onDownloadComplete(key, file, code, values, extra);
        }
    }

    @Override
    public void onDownloadCompleteAlready(String key, KGFile file, int[] values, int code, boolean flag) throws RemoteException {
        // The argument order is values, then code, unlike the other completion callbacks.
        IFileEventListener listener = delegate;
        if (listener != null) {
            listener.onDownloadCompleteAlready(key, file, values, code, flag);
        }
    }

    @Override
    public void onDownloadFailed(String key, KGFile file, int code, int[] values, int extra, int detail) throws RemoteException {
        // The extra detail argument is forwarded as well, so the delegate receives all six values.
        IFileEventListener listener = delegate;
        if (listener != null) {
            listener.onDownloadFailed(key, file, code, values, extra, detail);
        }
    }

    @Override
    public void onDownloadHugeSlice(String key, KGFile file, String first, String second, String third, int[] values, int code,
                                    int extra) throws RemoteException {
        // The three string arguments keep their positions when forwarded.
        IFileEventListener listener = delegate;
        if (listener != null) {
            listener.onDownloadHugeSlice(key, file, first, second, third, values, code, extra);
        }
    }

    @Override
    public void onDownloadStarted(String key, KGFile file, int code, int[] values) throws RemoteException {
        IFileEventListener listener = delegate;
        if (listener != null) {
            listener.onDownloadStarted(key, file, code, values);
        }
    }

    @Override
    public void onDownloadStop(String key, KGFile file, int code, int extra) throws RemoteException {
        // When the delegate is null, the stop event is dropped without any error.
        IFileEventListener listener = delegate;
        if (listener != null) {
            listener.onDownloadStop(key, file, code, extra);
        }
    }
}
