/*
 * A service started through launch, which swallows any start failure. onStartCommand does no work.
 * When the app's task is removed, it stops itself and then notifies ForegroundServiceManager
 * listeners.
 */
package com.zaltatro.framework.service;

import android.content.Context;
import android.content.Intent;

import app.player.lyric.ForegroundServiceManager;

public class DjFGService extends BaseService {
	public static void launch(Context context) {
		try {
			Intent intent = new Intent(context, DjFGService.class);
			context.startService(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void onCreate() {
		super.onCreate();
	}

	public void onTaskRemoved(Intent intent) {
		super.onTaskRemoved(intent);
		stopSelf();
		ForegroundServiceManager.getInstance().notifyListeners();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}
}
