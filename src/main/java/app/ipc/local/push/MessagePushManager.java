/*
 * Exposes static wrappers over a MsgManager binder taken from BinderPool and caches the interface
 * in a shared static field. Every wrapper goes through getService, which reconnects when the cache
 * is empty or its binder has died, and then forwards to one MsgManager method. Failures are caught
 * and replaced by a fallback result (0, null, false or -1), or by nothing for void calls, so 0,
 * null and false can also mean the call failed.
 */
package app.ipc.local.push;

import android.os.RemoteException;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;
import com.zaltatro.framework.service.ipc.peripheral.NoServiceException;

import app.dravalor.BinderPool;
import app.message.callback.IMsgCallback;
import app.util.LogUtils;

/**
 * 客户端对接入口类
 */

public class MessagePushManager {

	/**
	 * Cached remote interface. It is replaced whenever getService reconnects.
	 */
	public static MsgManager service;

	/**
	 * Asks the pool for the binder with code 9 and replaces the cache with its wrapped interface.
	 */
	public static void connect(){
		service = MsgManager.Stub.asInterface(BinderPool.getInstance(KGCommonApplication.getContext())
				.queryBinder(9));
	}

	public static MsgManager getService() throws NoServiceException {
		// Connects lazily on first use. The cached interface is kept while its binder is alive.
		if (service == null || !service.asBinder().isBinderAlive()) connect();
		return service;
	}

	/**
	 * Unlike most wrappers here, start, stop and clearMessages print failures regardless of
	 * LogUtils.enabled.
	 */
	public static void start() {
		try {
			getService().syncMessages();
		} catch (NoServiceException | RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void stop() {
		try {
			getService().clearAllMessages();
		} catch (NoServiceException | RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void addListener(String list, IMsgCallback callback) {
		try {
			getService().registerCallback(list, callback);
		} catch (NoServiceException | RemoteException e) {
			if (LogUtils.enabled) e.printStackTrace();
		}
	}

	public static void removeListener(String list, IMsgCallback callback) {
		try {
			getService().unregisterCallback(list, callback);
		} catch (NoServiceException | RemoteException e) {
			if (LogUtils.enabled) e.printStackTrace();
		}
	}

	public static long queryTimestamp(String list, long message) {
		try {
			return getService().getLastMsgId(list, message);
		} catch (NoServiceException | RemoteException e) {
			if (LogUtils.enabled) e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Moves ts from the first to the second argument position when forwarding to getMessageList.
	 */
	public static MsgListEntity loadMessages(long ts,String list, long message, int direction, boolean transaction) {
		try {
			return getService().getMessageList(list, ts, message, direction, transaction);
		} catch (NoServiceException | RemoteException e) {
			if (LogUtils.enabled) e.printStackTrace();
		}
		return null;
	}

	/**
	 * Forwards to sendFollowMessage with both trailing flags true, so deleteMessage(t, l, m) sends
	 * the same arguments as markRead(t, l, m, true).
	 */
	public static boolean deleteMessage(long ts,String list, long message) {
		try {
			return getService().sendFollowMessage(ts, list, message, true, true);
		} catch (NoServiceException | RemoteException e) {
			if (LogUtils.enabled) e.printStackTrace();
		}
		return false;
	}

	public static boolean markRead(long ts,String list, long message, boolean read) {
		try {
			return getService().sendFollowMessage(ts, list, message, true, read);
		} catch (NoServiceException | RemoteException e) {
			if (LogUtils.enabled) e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns -1 on failure, which keeps a failure apart from a real count of 0.
	 */
	public static int pushMessages(long ts, String[] objects, boolean transaction, boolean read) {
		try {
			return getService().countMessagesByUsers(ts, objects, transaction, read);
		} catch (NoServiceException | RemoteException e) {
			if (LogUtils.enabled) e.printStackTrace();
		}
		return -1;
	}

	public static void reportPushResult(long userId, int errorCode, String errorMessage, long id, int[] listData) {
		try {
			getService().updateMessageStatus(userId, errorCode, errorMessage, id, listData);
		} catch (NoServiceException | RemoteException e) {
			if (LogUtils.enabled) e.printStackTrace();
		}
	}

	/**
	 * Forwards to hasMessageOf and returns its answer unchanged.
	 */
	public static boolean clearMessages(long until, String last, long key) {
		try {
			return getService().hasMessageOf(until, last, key);
		} catch (NoServiceException | RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Forwards to hasMessage, passing timeout through as the third argument.
	 */
	public static boolean updateState(long until, long key, int timeout) {
		try {
			return getService().hasMessage(until, key, timeout);
		} catch (NoServiceException | RemoteException e) {
			if (LogUtils.enabled) e.printStackTrace();
		}
		return false;
	}
}
