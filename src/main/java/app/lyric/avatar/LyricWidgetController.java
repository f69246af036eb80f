/*
 * Routes playback and widget broadcasts to a single static LyricWidgetListener that draws the mini
 * lyric widget. register subscribes receiver and the LyricRefreshHandler receiver, and unregister
 * removes both. onReceive branches on the action: playback-state actions refresh every part of the
 * view and restart lyric refresh while playing, and other actions drive lock, hide, toggle,
 * load-failure or partial refreshes. Each forwarding path null-checks the listener, so broadcasts
 * that arrive while none is set are dropped.
 */
package app.lyric.avatar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.broadcast.BroadcastHelper;
import app.lyric.remote.LyricRefreshHandler;
import app.util.LogUtils;

public class LyricWidgetController {
	/**
	 * Public and static, so every controller instance forwards to the same listener; no code in
	 * this class assigns it.
	 */
	public static LyricWidgetListener listener;
	/**
	 * The context argument is not stored or used.
	 */
	public LyricWidgetController(Context context) {
	}
	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// These seven actions share one full refresh that runs in a fixed order: background,
			// lyrics, play mode, title, progress, style.
			if ("com.zaltatro.dj.music.playstatechanged".equals(action) || "com.zaltatro.dj.music.playbackend".equals(action) || "com.zaltatro.dj.music.ad_jump_status_changed".equals(action) || "com.zaltatro.dj.music.special_radio_jump_status_changed".equals(action) || "com.zaltatro.dj.music.avatarfullscreenchanged".equals(action) || "com.zaltatro.dj.music.playmodechanged".equals(action) || "com.zaltatro.dj.music.avatarchanged".equals(action)) {
				if (LogUtils.toastEnabled) {
					LogUtils.info("APP_WIDGET_REFRESH_ALL_VIEWS", "onReceive: " + action);
				}
				refreshBackground();
				refreshLyrics();
				refreshPlayMode();
				refreshTitle();
				refreshProgress();
				refreshStyle();

				// Playback end gets an extra callback after the full refresh has already run.
				if ("com.zaltatro.dj.music.playbackend".equals(action) && LyricWidgetController.getListener() != null) {
					LyricWidgetController.getListener().onPlaybackEnd();
				}

				// The listener is re-read before each call, so the second call is skipped if it
				// has become null in the meantime.
				if("com.zaltatro.dj.music.playstatechanged".equals(action)) {
					if(LyricWidgetController.getListener() != null) {
						LyricWidgetController.getListener().refreshControls();
					}
					if(LyricWidgetController.getListener() != null) {
						LyricWidgetController.getListener().onPlayStateChanged();
					}
				}

				// Periodic lyric refresh is restarted only when playback is active at the moment
				// the broadcast is handled.
				if (PlaybackServiceUtil.isPlayingNow()) {
					LyricRefreshHandler.getInstance().startRefresh();
				}
			} else if ("com.zaltatro.dj.music.metachanged".equals(action)) {
				if (getListener() != null) {
					getListener().setStatus(0);
					getListener().refreshControls();
					getListener().refreshWidget();
				}
			} else if ("com.zaltatro.dj.minilyric.islock".equals(action)) {
				if (LyricWidgetController.getListener() != null) {
					// Both extras default to false; a broadcast from the notification shows the
					// widget and ignores the lock flag entirely.
					boolean isLock = intent.getBooleanExtra("is_lock_extra", false);
					boolean isFromNotification = intent.getBooleanExtra("is_from_notification", false);
					if (isFromNotification) {
						LyricWidgetController.getListener().showFromNotification();
					} else {
						LyricWidgetController.getListener().setLocked(isLock);
					}
				}
			} else if ("com.zaltatro.dj.music.lyrloadfail".equals(action)) {
				if (getListener() != null) {
					getListener().onLyricLoadFail();
				}
			} else if ("com.zaltatro.dj.music.hideminilyric".equals(action)) {
				if(LogUtils.toastEnabled){
					LogUtils.debug("desklyric","KGWidgetOperation onReceive HIDE_MINILYRIC");
				}
				hideMiniLyric();
			} else if ("com.zaltatro.dj.music.minilyric_toggle_button".equals(action)) {
				if (getListener() != null) {
					getListener().refreshControls();
				}
			} else if ("appwidgetupdate1".equals(action) || "appwidgetupdate2".equals(action) || "appwidgetupdate4".equals(action)) {
				if (getListener() != null) {
					getListener().setStatus(0);
				}
				if (LogUtils.toastEnabled) {
					LogUtils.info("APP_WIDGET_REFRESH_ALL_VIEWS", "onReceive: " + action);
				}
				refreshBackground();
				refreshLyrics();
				refreshPlayMode();
				refreshTitle();
				refreshProgress();
				refreshStyle();
			} else if ("com.zaltatro.dj.music.toggle_minilyric".equals(action)) {
				toggleMiniLyric();
			} else if ("com.zaltatro.dj.music.refresh_minilyric".equals(action)) {
				refreshTitle();
				refreshProgress();
				refreshStyle();
			} else if ("".equals(action)) {
				if (getListener() != null) {
					getListener().setVisible(false);
				}
			} else if ("".equals(action)) {

			} else if ("".equals(action)) {

			}
		}
	};

	public static LyricWidgetListener getListener() {
		return listener;
	}

	public void toggleMiniLyric() {
		if (listener != null) {
			listener.toggle();
		}
	}

	/**
	 * Reverses both registrations made in register.
	 */
	public void unregister() {
		BroadcastHelper.unregisterAllReceivers(receiver);
		LyricRefreshHandler.getInstance().unregisterReceiver();
	}

	public final void refreshBackground() {
		if(null != listener) {
			listener.refreshBackground();
		}
	}

	public final void refreshPlayMode() {
		if (listener != null) {
			listener.refreshPlayMode();
		}
	}

	public final void refreshLyrics() {
		if (listener != null) {
			listener.refreshLyrics();
		}
	}

	public void hideMiniLyric() {
		if (listener != null) {
			listener.hide();
		}
	}

	public final void refreshTitle() {
		if (listener != null) {
			listener.refreshTitle();
		}
	}

	public final void refreshProgress() {
		if (listener != null) {
			listener.refreshProgress();
		}
	}

	public final void refreshStyle() {
		if (listener != null) {
			listener.refreshStyle();
		}
	}

	/**
	 * An action reaches onReceive only if it is added here, so this list and the branches in
	 * onReceive must change together.
	 */
	public void register() {
		IntentFilter f = new IntentFilter();
		f.addAction("com.zaltatro.dj.music.playstatechanged");
		f.addAction("com.zaltatro.dj.music.playbackend");
		f.addAction("com.zaltatro.dj.music.ad_jump_status_changed");
		f.addAction("com.zaltatro.dj.music.special_radio_jump_status_changed");
		f.addAction("com.zaltatro.dj.music.metachanged");
		f.addAction("com.zaltatro.dj.music.playmodechanged");
		f.addAction("com.zaltatro.dj.minilyric.islock");
		f.addAction("com.zaltatro.dj.music.lyrloadfail");
		f.addAction("com.zaltatro.dj.music.hideminilyric");
		f.addAction("com.zaltatro.dj.music.minilyric_toggle_button");
		f.addAction("com.zaltatro.dj.music.minilyricchanged");
		f.addAction("appwidgetupdate1");
		f.addAction("appwidgetupdate2");
		f.addAction("appwidgetupdate4");
		f.addAction("com.zaltatro.dj.music.toggle_minilyric");
		f.addAction("com.zaltatro.dj.music.refresh_minilyric");
		f.addAction("");
		f.addAction("com.zaltatro.dj.music.avatarfullscreenchanged");
		f.addAction("com.zaltatro.dj.music.avatarchanged");
		f.addAction("");
		f.addAction("");
		BroadcastHelper.registerReceiver2(receiver, f);
		// NoClassDefFoundError is caught so that a missing handler class is only logged; the main
		// receiver has already been registered by this point.
		try {
			LyricRefreshHandler.getInstance().registerReceiver();
		} catch (NoClassDefFoundError e) {
			if (LogUtils.toastEnabled) {
				LogUtils.error(Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Runs state, background, play mode and lyrics refreshes, in that order; onReceive never calls
	 * this and uses the listener's refreshWidget instead.
	 */
	public void refreshWidget() {
		if (listener != null) {
			listener.refreshState();
			listener.refreshBackground();
			listener.refreshPlayMode();
			listener.refreshLyrics();
		}
	}

	public interface LyricWidgetListener {
		void toggle();
		void refreshWidget();
		void refreshLyrics();
		void refreshTitle();
		void refreshProgress();
		void refreshStyle();
		void refreshPlayMode();
		void refreshBackground();
		void onLyricLoadFail();
		void hide();
		void setLocked(boolean isLock);
		void showFromNotification();
		void setVisible(boolean visible);
		void refreshControls();
		void refreshState();
		void onPlaybackEnd();
		void onPlayStateChanged();
		void setStatus(int status);
	}
}
