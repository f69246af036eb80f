/*
 * Static helpers that decide how the app reaches its background service. isDeviceSupported
 * combines remote config with a built-in list of device models: one config switch can turn the
 * check off, and a config string array can replace the list. forceConnectByBroadcast wraps that
 * check with timing and debug logging. The remaining accessors return fixed values.
 */
package app.service.util;

import android.content.Context;
import android.net.Uri;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.framework.service.DjBGService;
import com.zaltatro.framework.service.ipc.core.RemoteConnector;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;

import app.config.ConfigValue;
import app.config.ListenConfigKeys;
import app.config.MiniConfigManager;
import app.util.LogUtils;

import java.util.HashMap;

public class ServiceUtils {

	public static Class<? extends RemoteConnector.AdhesiveService> getBackgroundServiceClass() {
		return null;
	}

	/**
	 * Compares class identity, so a subclass of DjBGService yields false.
	 */
	public static boolean isBackgroundService(Class<?> clz) {
		return clz == DjBGService.class;
	}

	public static Context getAppContext() {
		return KGCommonApplication.getContext();
	}

	private static final String DEBUG_TAG = "burone-service";

	public static void logDebug(Object value) {
		LogUtils.debug(DEBUG_TAG, "" + value);
	}

	// Device models on which the service is reached via broadcast; the list can be overridden by config
	public static boolean isDeviceSupported() {
		// The check is turned off only when the key is present in the config map and its value is
		// false. An absent key never turns it off, because hasConfig gates the lookup.
		boolean disableResolver = hasConfig(ListenConfigKeys.PlayerConfigKeys.launchUseContentProviderKey) && !MiniConfigManager.getInstance().getBoolean(ListenConfigKeys.PlayerConfigKeys.launchUseContentProviderKey, true);
		if (disableResolver)
			return false;
		String[] array = new String[] { "vivo Y71", "vivo Y71A", "PBAM00",
				"PBAT00" };
		// A configured array replaces the defaults entirely rather than adding to them. A null
		// array from config makes the method return false.
		if (hasConfig(ListenConfigKeys.PlayerConfigKeys.launchUseBroadcastModelsKey)) {
			array = MiniConfigManager.getInstance()
					.getStringArray(ListenConfigKeys.PlayerConfigKeys.launchUseBroadcastModelsKey);
		}
		if (array == null || DeviceInfoMonitor.getModel() == null)
			return false;
		for (int i = 0; i < array.length; i++) {
			// Requires an exact, case-sensitive match, so a reported model of "vivo y71" matches
			// nothing in the default list.
			if (DeviceInfoMonitor.getModel().equals(array[i]))
				return true;
		}
		return false;
	}

	public static Uri getServiceUri() {
		return null;
	}

	// 强制使用广播
	public static boolean forceConnectByBroadcast() {
		// The elapsed milliseconds for the check are measured every time but logged only when
		// toastEnabled is set.
		long t = System.currentTimeMillis();
		boolean result = isDeviceSupported();
		t = System.currentTimeMillis() - t;
		if (LogUtils.toastEnabled)
			LogUtils.log(DEBUG_TAG, "forceConnectByBroadcastReceiver: " + result + ", " + t + ", " + DeviceInfoMonitor.getModel());
		return result;
	}

	public static boolean isBroadcastEnabled() {
		return false;
	}

	/**
	 * Tests only whether the key is present, not its value. A null config map counts as absent.
	 */
	public static boolean hasConfig(ConfigKey key) {
		HashMap<ConfigKey, ConfigValue> map = MiniConfigManager.getInstance().getConfigs();
		return map != null && map.containsKey(key);
	}
}
