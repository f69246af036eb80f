package com.zaltatro.framework.rxlifecycle.android;

/**
 * Represents the lifecycle events for a Fragment
 */
public enum FragmentEvent {
	/**
	 * Declared in callback order, ATTACH to DETACH; reordering changes ordinal() comparisons.
	 */
	ATTACH,
	CREATE,
	CREATE_VIEW,
	START,
	RESUME,
	PAUSE,
	STOP,
	DESTROY_VIEW,
	DESTROY,
	DETACH
}
