/*
 * Logs push diagnostics at three levels. Each call writes to logcat only while enabled is true and
 * both tag and message are non-empty. It also sends a formatted line to the PushHandler's onStatus
 * whether or not logging is enabled.
 */
package push.dispatch;

import android.text.TextUtils;
import android.util.Log;

import push.runtime.PushManager;

public class InternalLog {
	public static boolean enabled = false;

	public static void setEnabled(boolean open) {
		if (open) {
			Log.w("InternalLogUtil", "enableLog");
		}
		enabled = open;
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag)) {
				Log.e(tag, msg);
			}
		}
		// getHandler throws a RuntimeException instead of returning null when no handler is set,
		// so these methods need PushManager.init to have run first.
		if (PushManager.getInstance().getHandler() != null) {
			PushManager.getInstance().getHandler().onStatus(String.format("Err %s: %s", tag, msg), 0xFFFF0000);
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag)) {
				Log.i(tag, msg);
			}
		}
		if (PushManager.getInstance().getHandler() != null) {
			PushManager.getInstance().getHandler().onStatus(String.format("Info %s: %s", tag, msg), 0xFFFFFFFF);
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag)) {
				Log.d(tag, msg);
			}
		}
		if (PushManager.getInstance().getHandler() != null) {
			PushManager.getInstance().getHandler().onStatus(String.format("Debug %s: %s", tag, msg), 0xFF00FF00);
		}
	}

}
