package push.runtime;

import android.content.Context;

import com.zaltatro.sdk.external.base.push.service.KGPushMessage;

import java.util.List;

/**
 * Implemented by the host app. Every InternalLog line reaches onStatus whether or not logcat
 * output is enabled.
 */
public abstract class PushHandler {

	public abstract String getPackageName();

	public abstract String getAppId();

	public abstract String getAppKey();

	public abstract String getRegId();

	public abstract void runOnWorker(Runnable pending);
	
	public abstract boolean getFlag(String flagName, boolean flagDefault);

	public abstract boolean setFlag(String flagName, boolean flagValue);

	public abstract List<String> getTagList();

	public abstract List<String> getAliasList();

	public abstract String getDeviceId();

	public abstract String getLocale();

	public abstract String getChannelName();

	public abstract int getPlatformCode();

	/**
	 * control is true only for a WebSocket message that PushReporter.isExceeded flags;
	 * vendor-channel arrivals always pass false.
	 */
	public abstract void onMessageArrived(Context context, KGPushMessage message,boolean control);

	public abstract void onMessageClicked(Context context, KGPushMessage message);

	/**
	 * Receives each formatted internal log line together with its display colour.
	 *
	 * @param message formatted log line
	 * @param color   ARGB colour of the line
	 */
	public abstract void onStatus(String message, int color);

	public abstract long getTimestamp();

	public long getRetryInterval() {
		return 0;
	}

	public String getSyt() {
		return "";
	}

	/** Non-positive: the connection falls back to its own 10 minute heartbeat. */
	public long getHeartbeatInterval() {
		return 0;
	}

	/** Cached push server addresses; null when the host keeps none. */
	public List<String> getBlackList() {
		return null;
	}

	/** Disaster-recovery push server addresses; null when the host keeps none. */
	public List<String> getWhiteList() {
		return null;
	}

	public boolean isEnabled(String packageName, boolean enabledDftVal) {
		return getFlag(packageName, enabledDftVal);
	}

	public boolean isAllowed(String packageName, boolean allowedDftVal) {
		return getFlag(packageName, allowedDftVal);
	}
}
