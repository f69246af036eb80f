/*
 * Binder interface that reports each tag result with a success flag and signals completion; any
 * call may throw RemoteException.
 */
package app.push.tag;

import android.os.IInterface;
import android.os.RemoteException;

// tag操作结果回调
public interface TagCallback extends IInterface {

    void onComplete() throws RemoteException;
    void onTagResult(boolean result, String tag) throws RemoteException;
}
