/*
 * Wraps receiver registration and broadcast sending against the application context, for both the
 * in-app LocalBroadcastManager and the system-level context. Register and unregister calls catch
 * any Throwable and print it, so a failure there does not reach the caller. registerReceiver2 and
 * unregisterAllReceivers apply one call to both channels.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zaltatro.common.base.KGCommonApplication;

/**
 * For broadcast registering and sending.
 */
public class BroadcastHelper {

	public static void registerReceiver2(BroadcastReceiver receiver, IntentFilter filter) {
		// Registers the same receiver on both channels, so an intent sent on either one reaches
		// it; unregisterAllReceivers undoes both.
		registerLocalReceiver(receiver, filter);
		registerGlobalReceiver(receiver, filter);
	}

	public static void unregisterGlobalReceiver(BroadcastReceiver receiver) {
		try {
			// A receiver that was never registered here makes the context throw; that throw is
			// caught and printed, not propagated.
			KGCommonApplication.getContext().unregisterReceiver(receiver);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void registerGlobalReceiver(BroadcastReceiver receiver, IntentFilter filter) {

		try {
			KGCommonApplication.getContext().registerReceiver(receiver, filter);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void unregisterReceiver(BroadcastReceiver receiver) {
		try {
			LocalBroadcastManager.getInstance(KGCommonApplication.getContext()).unregisterReceiver(receiver);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void unregisterAllReceivers(BroadcastReceiver receiver) {
		unregisterReceiver(receiver);
		unregisterGlobalReceiver(receiver);
	}

	public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		try {
			LocalBroadcastManager.getInstance(KGCommonApplication.getContext()).registerReceiver(receiver, filter);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void sendBroadcast2(Intent intent) {
		sendPackageBroadcast(intent, false);
	}

	public static void sendPackageBroadcast(Intent intent) {
		// A non-null intent gets this app's package set, so only this app's receivers can receive
		// it; a null intent is passed to sendBroadcast unchanged.
		if (intent != null)
			intent.setPackage(KGCommonApplication.getContext().getPackageName());
		KGCommonApplication.getContext().sendBroadcast(intent);
	}

	public static void sendPackageBroadcast(Intent intent, boolean permission) {
		if (intent != null)
			intent.setPackage(KGCommonApplication.getContext().getPackageName());
		KGCommonApplication.getContext().sendBroadcast(intent);
	}
}
