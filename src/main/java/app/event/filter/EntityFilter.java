/*
 * Takes message batches through the saveMessages callback, returns 0 at once for an empty batch,
 * and otherwise hands the batch to PriribexMsgParser under one static lock.
 */
package app.event.filter;

import android.os.RemoteException;

import app.message.callback.SimpleMsgCallback;
import app.media.CollectionUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

public class EntityFilter extends SimpleMsgCallback {

    public static final Object lock = new Object();

    @Override
    public int saveMessages(MsgEntity[] entities, boolean flag, int value) throws RemoteException {
        if (!CollectionUtils.isNotEmpty(entities)) {
            return 0;
        }
        // The lock is static, so calls to dispatchMessages from this method never overlap, even
        // across instances.
        synchronized (lock) {
            return PriribexMsgParser.dispatchMessages(entities) ? 1 : 0;
        }
    }

}
