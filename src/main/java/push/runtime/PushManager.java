/*
 * Singleton entry point that wires the host's PushHandler and PushConfig into the dispatch layer.
 * init stores its arguments and runs initInternal, which picks exactly one vendor channel in the
 * order Huawei, OPPO, vivo, with Xiaomi as the default, plus an optional WebSocketChannel, and
 * registers them with PushDispatcher. start, resume, pause, stop and reportEvent then forward to
 * PushDispatcher, and resume and stop also flip started. The host must call init before anything
 * that logs or dispatches messages, because those reach the handler through getHandler.
 */
package push.runtime;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.push.huawei.HuaweiPushWrapper;
import app.push.oppo.OppoPushWrapper;
import app.push.vivo.VivoPushChannel;
import app.push.xiaomi.XiaomiPushWrapper;
import push.dispatch.InternalLog;
import push.dispatch.PushDispatcher;
import push.dispatch.rom.RomDetector;
import push.impl.WebSocketChannel;

import java.io.IOException;
import java.io.InputStream;

public class PushManager {

	private static final String TAG = "kgpush";

	public static class InstanceHolder {

		/**
		 * Created when InstanceHolder is first used; the field is public and non-final, so other
		 * code can replace the shared instance.
		 */
		public static PushManager instance = new PushManager();

		public static PushManager get() {
			return instance;
		}
	}

	public static PushManager getInstance() {
		return InstanceHolder.get();
	}

	public static class AgConnectInitializer {
		// Loads the AGConnect config from assets, only when the Huawei channel is supported
		public static void initAgConnect(final Context context) {
			if (!HuaweiPushWrapper.isSupported()) {
				return;
			}

			f.h.a.g.a.a(context).a(new f.h.a.g.b(context) {
				@Override
				public InputStream a(Context context) {
					try {
						// A missing asset yields null instead of an exception.
						return context.getAssets().open("agconnect-services.json");
					} catch (IOException e) {
						return null;
					}
				}
			});
		}
	}

	public Application application;
	public PushHandler handler;

	public PushConfig config;
	public boolean initialized;
	public boolean started;

	public PushManager() {
	}

	public static void enableDebug() {
		PushDispatcher.initialized = true;
		InternalLog.setEnabled(true);
	}

	public void init(Application application, PushHandler handler, PushConfig config) {
		if (application == null || handler == null || config == null) {
			throw new RuntimeException("params cannot be null!");
		}

		// The fields must be assigned before initInternal, because its first InternalLog.debug
		// call goes through getHandler, which throws while handler is null.
		this.application = application;
		this.handler = handler;
		this.config = config;

		initInternal();
	}

	public Application getApplication() {
		return this.application;
	}

	public final void initInternal() {
		InternalLog.debug(TAG,"initialInternal 0");
		// Later init calls still replace application, handler and config, but keep the channels
		// chosen the first time.
		if (initialized) {
			return;
		}
		if (HuaweiPushWrapper.isSupported()) {
			PushDispatcher.setChannel(new HuaweiPushWrapper());
			InternalLog.debug(TAG, "initialInternal HWPushWrapper");
		} else if (OppoPushWrapper.isSupported()) {
			PushDispatcher.setChannel(new OppoPushWrapper());
			InternalLog.debug(TAG, "initialInternal OPPushWrapper");
		} else if (VivoPushChannel.isSupported()) {
			PushDispatcher.setChannel(new VivoPushChannel());
			InternalLog.debug(TAG, "initialInternal VVPushWrapper");
		} else {
			String appId = getConfig().miAppId;
			String appKey = getConfig().miAppKey;
			XiaomiPushWrapper mi = new XiaomiPushWrapper();

			// Without both Xiaomi credentials the wrapper is registered with no alias info; with
			// them, the first argument is 1 only on a Xiaomi device whose ROM label parses as MIUI
			// 7 or later.
			if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
				if (RomDetector.isXiaomi() && RomDetector.isMiui7OrLater()) {
					mi.setAliasInfo(1, appId, appKey);
				} else {
					mi.setAliasInfo(0, appId, appKey);
				}
			}

			PushDispatcher.setChannel(mi);
			InternalLog.debug(TAG, "initialInternal MIPushWrapper");
		}

		if (config != null && config.webSocketEnabled) {
			// Uses Log.d directly, so this line is written even when InternalLog is disabled and
			// never reaches onStatus.
			Log.d(TAG,"initialInternal WebSocketPushWrapper");
			PushDispatcher.setWebSocket(new WebSocketChannel());
		}


		initialized = true;
	}

	public boolean isStarted(){
		return started;
	}

	public void start() {

		// Unlike resume, start does not set started.
		PushDispatcher.dispatchInit(this.application);
	}

	public void resume() {
		started = true;
		PushDispatcher.dispatchResume();
	}

	public void pause(){
		PushDispatcher.dispatchPause();
	}

	public PushHandler getHandler() {
		if(handler == null){
			throw new RuntimeException("KGPushRuntime is null");
		}
		return handler;
	}

	public void stop() {
		started = false;
		PushDispatcher.dispatchStop();
	}

	public void release() {
	}

	public PushConfig getConfig() {
		if (config == null) {
			config = new PushConfig.Builder().build();
		}
		return config;
	}


	public void reportEvent(long eventId, String eventName) {
		PushDispatcher.dispatchEvent(application,eventId, eventName);
	}


}
