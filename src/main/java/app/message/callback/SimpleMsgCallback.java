/*
 * Gives IMsgCallback.Stub subclasses default answers so they override only the callbacks they use:
 * each int method returns 0 and each void one does nothing, except getId, which reports
 * callbackId, and reset, which forwards to onReset.
 */
package app.message.callback;

import android.os.RemoteException;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;
import com.zaltatro.common.msgcenter.entity.MsgTipEntity;

import app.util.LogUtils;

import java.util.UUID;

public abstract class SimpleMsgCallback extends IMsgCallback.Stub {
    /**
     * Stays 0 if generating the random id throws; otherwise it is set in the constructor.
     */
    public int callbackId = 0;

    @Override
    public int getUnreadCount() throws RemoteException {
        return 0;
    }

    @Override
    public int saveMessage(long key, MsgEntity msgEntity, int option) throws RemoteException {
        return 0;
    }

    @Override
    public void onMsgList(MsgListEntity msgListEntity) throws RemoteException {
    }

    /**
     * The id is the 32-bit hashCode of a random UUID, so two callbacks can happen to share one; an
     * exception is logged and leaves the id at 0.
     */
    public SimpleMsgCallback() {
        try {
            this.callbackId = UUID.randomUUID().hashCode();
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    @Override
    public final int getId() throws RemoteException {
        return this.callbackId;
    }

    @Override
    public void reset() throws RemoteException {
        onReset();
    }

    /**
     * Hook for subclasses; runs whenever reset is called, whether locally or through a
     * transaction.
     */
    public void onReset() {
    }

    @Override
    public int saveMessageWithTip(long key, MsgEntity msgEntity, boolean flag, int option, String tag, int extra, MsgTipEntity msgTipEntity) throws RemoteException {
        return 0;
    }

    @Override
    public void onMultiMsgList(MsgMultiListEntity msgMultiListEntity) throws RemoteException {
    }

    @Override
    public void onSourceUpdated(String tag, long key) throws RemoteException {
    }

    @Override
    public void onMsgsReceived(MsgEntity[] msgEntities) throws RemoteException {
    }

    @Override
    public int removeMessage(MsgEntity msgEntity) throws RemoteException {
        return 0;
    }

    @Override
    public void onSessionChanged(boolean flag, String tag) throws RemoteException {
    }

    @Override
    public void markRead(String[] values) throws RemoteException {
    }

    @Override
    public int updateMessage(MsgEntity msgEntity) throws RemoteException {
        return 0;
    }

    @Override
    public int insertMessage(MsgEntity msgEntity) throws RemoteException {
        return 0;
    }
}
