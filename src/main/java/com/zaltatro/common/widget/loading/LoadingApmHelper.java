/*
 * Holds a static map from integer keys to long values, all starting at zero, plus a marker
 * interface for loading views and a method that reads the monotonic clock.
 */
package com.zaltatro.common.widget.loading;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class LoadingApmHelper {

	private static final Map<Integer, Long> REGISTERED_TYPE_MAP = new HashMap<Integer, Long>() {{
		put(897254586, 0L);
		put(565855576, 0L);
	}};

	public interface LoadingView {

	}

	public static void recordTimestamp() {
		// elapsedRealtime counts milliseconds since boot, including deep sleep, so wall-clock
		// changes do not affect it.
		long time = SystemClock.elapsedRealtime();
	}
}
