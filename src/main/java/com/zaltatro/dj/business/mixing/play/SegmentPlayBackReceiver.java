/*
 * Listens for five segment-playback broadcast actions and turns each action string into a numeric
 * state in onReceive. Only the play-error, play-state-changed and change-to-stop actions reach the
 * onPlayerEvent hook. The metadata and queue actions are mapped but go no further. Registration
 * runs through BroadcastHelper, and register first drops any earlier registration of this
 * receiver.
 */
package com.zaltatro.dj.business.mixing.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.broadcast.BroadcastHelper;

public class SegmentPlayBackReceiver extends BroadcastReceiver {

	private static final int STATE_QUEUE_CHANGED = 1;
	private static final int STATE_PLAYBACK_PREPAREASYNC_ERROR = 2;
	private static final int STATE_PLAYBACK_COMPLETE = 3;
	private static final int STATE_CHANGETO_STOP = 4;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// -1 stands for an action outside the five listed ones, and such an action triggers
		// nothing.
		int playbackState = -1;
		if (action == null)
			return;
		switch (action) {
		case "com.zaltatro.dj.music.segment.metachanged":
			// The metadata change gets the literal 0 rather than a named constant, and it is not
			// in the set that fires onPlayerEvent.
			playbackState = 0;
			break;
		case "com.zaltatro.dj.music.segment.queuechanged":
			playbackState = STATE_QUEUE_CHANGED;
			break;
		case "com.zaltatro.dj.music.segment.playerror":
			playbackState = STATE_PLAYBACK_PREPAREASYNC_ERROR;
			break;
		case "com.zaltatro.dj.music.segment.playstatechanged":
			playbackState = STATE_PLAYBACK_COMPLETE;
			break;
		case "com.zaltatro.dj.music.segment.changeto_stopstate":
			playbackState = STATE_CHANGETO_STOP;
			break;
		}
		// Queue and metadata changes (states 1 and 0) fall through here without calling the hook.
		if (playbackState == STATE_PLAYBACK_PREPAREASYNC_ERROR
				|| playbackState == STATE_PLAYBACK_COMPLETE
				|| playbackState == STATE_CHANGETO_STOP)
			onPlayerEvent();
	}

	public void register() {
		// Calling unregister first means register can be called again on a receiver that is
		// already registered.
		unregister();
		IntentFilter filter = new IntentFilter();
		// These five actions match the cases in onReceive's switch one for one.
		filter.addAction("com.zaltatro.dj.music.segment.metachanged");
		filter.addAction("com.zaltatro.dj.music.segment.playerror");
		filter.addAction("com.zaltatro.dj.music.segment.playstatechanged");
		filter.addAction("com.zaltatro.dj.music.segment.queuechanged");
		filter.addAction("com.zaltatro.dj.music.segment.changeto_stopstate");
		BroadcastHelper.registerGlobalReceiver(this, filter);
	}

	public void unregister() {
		BroadcastHelper.unregisterReceiver(this);
	}

	// Called on a play error, a play state change or a switch to the stopped state
	public void onPlayerEvent() {
	}
}
