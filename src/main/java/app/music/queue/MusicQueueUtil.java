/*
 * Helpers over the playback queue held by PlaybackServiceUtil. They find which queue entry is
 * playing, build a copy of the queue with a track moved to or inserted after the current position,
 * and locate a wrapper by equals. The returned arrays are new lists' copies, and the service's
 * queue is not changed here.
 */
package app.music.queue;

import android.text.TextUtils;

import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MusicQueueUtil {
	
	public static int findPlayingIndex(String lastUrl,
			KGMusicWrapper[] wrappers) {
		// 根据播放的KGMusic对象，从当前列表中找到nowPlayIndex
		long fileId = PlaybackServiceUtil.getFileLength();
		int nowPlayIndex2 = 0;
		if (wrappers == null)
			return 0;
		boolean findByUrl = false;
		if (TextUtils.isEmpty(lastUrl)) {
			if (fileId == -1) {
				return 0;
			} else {
				for (int i = 0; i < wrappers.length; i++) {
					if (fileId == wrappers[i].getFileid()) {
						nowPlayIndex2 = i;
						break;
					}
				}
				return nowPlayIndex2;
			}
		} else {
			for (int i = 0; i < wrappers.length; i++) {
				if (lastUrl.equals(wrappers[i].getHashValue())) {
					findByUrl = true;
					nowPlayIndex2 = i;
					break;
				}
			}
			if (!findByUrl) {
				// Reached only when no hash matched, so nowPlayIndex2 is still 0 and the scan
				// covers the whole queue. Example: if lastUrl matches no hash and fileId equals
				// entry 2's file id, 2 is returned.
				for (int i = nowPlayIndex2; i < wrappers.length; i++) {
					if (fileId == wrappers[i].getFileid()) {
						nowPlayIndex2 = i;
						return nowPlayIndex2;
					}
				}
			}
			return nowPlayIndex2;
		}
	}

	public static KGMusicWrapper[] moveToCurrent(KGMusicWrapper mw) {
		List<KGMusicWrapper> tracklist = new ArrayList<KGMusicWrapper>(
				Arrays.asList(PlaybackServiceUtil.getQueueAll()));
		// The value from getPlayListType is used as the current queue position.
		int curIndex = PlaybackServiceUtil.getPlayListType();
		// A track already in the queue is moved to curIndex; otherwise it goes just after it,
		// capped at the end. Example: with a queue of 3 and curIndex 1, a new track lands at 2;
		// with curIndex -1 it lands at 0.
		if (tracklist.contains(mw) && curIndex >= 0) {
			tracklist.remove(mw);
			tracklist.add(curIndex, mw);
		} else {
			tracklist.add(Math.min(curIndex + 1, tracklist.size()), mw);
		}
		KGMusicWrapper[] array = new KGMusicWrapper[tracklist.size()];
		tracklist.toArray(array);
		return array;
	}

	public static int indexOf(KGMusicWrapper[] queueMusicWrappers,
			KGMusicWrapper currentMusicWrapper) {
		// The queue array must be non-null; -1 means no equal entry was found.
		for (int i = 0; i < queueMusicWrappers.length; i++) {
			if (queueMusicWrappers[i].equals(currentMusicWrapper)) {
				return i;
			}
		}
		return -1;
	}

}
