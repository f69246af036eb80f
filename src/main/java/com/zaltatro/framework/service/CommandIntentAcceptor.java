/*
 * Takes command intents from static calls or from onStartCommand and funnels each into one shared
 * handler bound to the main looper, so dispatch runs on the main thread in posting order. The
 * handler passes each intent to its dispatcher. The dispatcher drops null intents and
 * empty-command intents, and forwards the rest to PlaybackServiceUtil.sendIntentToService.
 */
package com.zaltatro.framework.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.LogUtils;

public class CommandIntentAcceptor extends Service {
	public static final Class serviceClass = CommandIntentAcceptor.class;

	/**
	 * IntentDispatcher filters this action out, so the intent only starts the service and is never
	 * forwarded.
	 */
	public static Intent createEmptyCommandIntent() {
		return new Intent("intent.action.EmptyCommand");
	}

	public static void dispatchCommand(Intent intent) {
		postCommand(intent);
	}

	public static void postCommand(Intent intent) {
		Message message = CommandHandler.getInstance().obtainMessage();
		message.obj = intent;
		CommandHandler.getInstance().sendMessage(message);
	}

	/**
	 * Retargets the intent at this service. Start failures are swallowed and printed only when
	 * LogUtils.toastEnabled is set.
	 */
	public static void startCommandService(Intent intent) {
		try {
			Context context = KGCommonApplication.getContext();
			intent.setClass(context, serviceClass);
			context.startService(intent);
		} catch (IllegalStateException e) {
			if (LogUtils.toastEnabled)
				e.printStackTrace();
		} catch (SecurityException e) {
			if (LogUtils.toastEnabled)
				e.printStackTrace();
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		postCommand(intent);
		// START_NOT_STICKY means the system will not recreate the service after killing it unless
		// new intents are pending.
		return START_NOT_STICKY;
	}

	public static final class CommandHandler extends Handler {
		public static final CommandHandler INSTANCE = new CommandHandler();
		public CommandIntentAcceptor.IntentDispatcher dispatcher = new CommandIntentAcceptor.IntentDispatcher();

		public CommandHandler() {
			// Using the main looper makes handleMessage run on the main thread, whichever thread
			// posted.
			super(Looper.getMainLooper());
		}

		public static CommandHandler getInstance() {
			return INSTANCE;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = (Intent) msg.obj;
			this.dispatcher.dispatch(intent);
		}
	}

	public static final class IntentDispatcher {
		public void dispatch(Intent intent) {
			if (intent == null)
				return;
			String action = intent.getAction();
			if ("intent.action.EmptyCommand".equals(action))
				return;
			PlaybackServiceUtil.sendIntentToService(intent);
		}
	}
}
