/*
 * Gives static access to a remote push-message service taken from a binder pool. Each public
 * method goes through getService, which fetches the binder registered under code 10 on first use
 * and fetches it again after that binder dies. Every forwarding method catches NoServiceException
 * and RemoteException and prints the stack trace only when LogUtils.toastEnabled is set, so
 * callers never see a failure.
 */
package app.ipc.push;

import android.os.RemoteException;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.ipc.peripheral.NoServiceException;

import app.lib.common.callback.ServiceCallback;
import app.dravalor.BinderPool;
import app.util.LogUtils;

public class ServiceProxy {
	
	/**
	 * One cached remote interface shared by all static methods. It stays null until initService or
	 * getService first runs.
	 */
	public static MessagePusherService service = null;
	
	public static void initService() {
		// asInterface wraps whatever binder the pool returns for code 10, and the result replaces
		// the cached field.
		service = MessagePusherService.MessagePusherStub.asInterface(BinderPool.getInstance(KGCommonApplication.getContext()).queryBinder(10));
	}
	public static MessagePusherService getService() throws NoServiceException {
		// The pool is queried while the cached field is null or its binder has died. Otherwise
		// the same instance is reused.
		if(service==null || !service.asBinder().isBinderAlive()) initService();
		return service;
	}
	
	/**
	 * Returns the remote pending count. If the service is missing or the call fails, it returns 0,
	 * the same value as an empty queue.
	 */
	public static int getStatus() {
		int ret = 0;
		try {
			ret = getService().getPendingCount();
		} catch (NoServiceException | RemoteException e) {
			if(LogUtils.toastEnabled) e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Like each method below, this makes exactly one remote call on the current service and passes
	 * topic and callback through unchanged.
	 */
	public static void registerListener(String topic,ServiceCallback callback) {
		try {
			getService().updateTopic(topic, callback);
		} catch (NoServiceException | RemoteException e) {
			if(LogUtils.toastEnabled) e.printStackTrace();
		}
	}
	
	public static void unregisterListener(String topic,ServiceCallback callback) {
		try {
			getService().addTopic(topic, callback);
		} catch (NoServiceException | RemoteException e) {
			if(LogUtils.toastEnabled) e.printStackTrace();
		}
	}
	
	public static void bindListener(String topic,ServiceCallback serviceCallback) {
		try {
			getService().registerCallback(topic,serviceCallback);
		} catch (NoServiceException | RemoteException e) {
			if(LogUtils.toastEnabled) e.printStackTrace();
		}
	}
	
	public static void removeCallback(String topic,ServiceCallback syncStateCallback) {
		try {
			getService().subscribeTopic(topic,syncStateCallback);
		} catch (NoServiceException | RemoteException e) {
			if(LogUtils.toastEnabled) e.printStackTrace();
		}
	}

	public static void removeListener(String topic,ServiceCallback callback) {
		try {
			getService().removeTopic(topic, callback);
		} catch (NoServiceException | RemoteException e) {
			if(LogUtils.toastEnabled) e.printStackTrace();
		}
	}
	
	public static void addCallback(String topic,ServiceCallback callback) {
		try {
			getService().unsubscribeTopic(topic, callback);
		} catch (NoServiceException | RemoteException e) {
			if(LogUtils.toastEnabled) e.printStackTrace();
		}
	}
	
	
	
}
