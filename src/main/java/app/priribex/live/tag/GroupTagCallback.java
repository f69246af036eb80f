/*
 * Receives the outcome of a tag request over a service binder for one group. When the debug toast
 * switch is on, it logs the group id, the result and the message it was created with, and it
 * stores nothing else.
 */
package app.priribex.live.tag;

import android.os.RemoteException;

import app.lib.common.callback.ServiceCallback;
import app.util.LogUtils;

public class GroupTagCallback extends ServiceCallback.Stub {
    public final int groupId;
    public final String message;

    public GroupTagCallback(int groupId, String message) {
        this.groupId = groupId;
        this.message = message;
    }

    /**
     * Success and failure take the same path here, since both are only logged.
     */
    @Override
    public void onTagResponse(boolean isSuccess, String tagJson) throws RemoteException {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("priribex", "group:" + groupId + " onTagResponsed " + isSuccess + ", " + tagJson + "# msg:" + message);
        }
    }

    @Override
    public void onCancelled() throws RemoteException {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("priribex", "group:" + groupId + " onCancelled # msg:" + message);
        }
    }
}
