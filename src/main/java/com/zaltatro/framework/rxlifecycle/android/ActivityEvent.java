package com.zaltatro.framework.rxlifecycle.android;

/**
 * Represents the lifecycle events for {@link android.app.Activity}
 */
public enum ActivityEvent {
	/**
	 * Declared in callback order; reordering changes ordinal() and compareTo() results.
	 */
	CREATE,
	START,
	RESUME,
	PAUSE,
	STOP,
	DESTROY
}
