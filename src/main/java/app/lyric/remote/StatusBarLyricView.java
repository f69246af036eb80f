/*
 * Shows the current lyric line in the status bar by broadcasting an intent that carries the text
 * and a close flag. It tracks the last row index so clearLyric sends a close only after something
 * was shown, and turning the preference off likewise sends one close. Unlike the car display it
 * does not skip a repeated row. It sends a close on each update that arrives while playback is
 * stopped.
 */
package app.lyric.remote;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.account.EqualizerPrefs;
import app.broadcast.BroadcastHelper;
import app.util.LogUtils;

public class StatusBarLyricView extends LyricDisplay {
    private int currentIndex = -1;
    private String lyricText = null;

    @Override
    public void updateLyric(int index, String text) {
        // When the preference is off, a shown lyric is closed once and later updates return
        // without broadcasting.
        if (!EqualizerPrefs.getInstance().isStatusBarLyricOpen()) {
            if (currentIndex != -1) {
                currentIndex = -1;
                lyricText = null;
                sendStatusBarBroadcast(KGCommonApplication.getContext(), "", true);
                if (LogUtils.toastEnabled)
                    LogUtils.error("RemoteLyricView", "RemoteLyricView status bar lyric closing return");
            }
            return;
        }

        // While not playing, each update sends a close but leaves currentIndex as it was, so a
        // later clearLyric sends another close.
        if (!PlaybackServiceUtil.isPlayingNow()) {
            sendStatusBarBroadcast(KGCommonApplication.getContext(), "", true);
            if (LogUtils.toastEnabled)
                LogUtils.error("RemoteLyricView", "RemoteLyricView status bar lyric no playing return");
            return;
        }

        if (LogUtils.toastEnabled)
            LogUtils.error("RemoteLyricView", "RemoteLyricView status bar lyric playing 1111");

        currentIndex = index;
        lyricText = text;
        if (LogUtils.toastEnabled)
            LogUtils.error("RemoteLyricView", "RemoteLyricView status bar lyric: " + lyricText);

        sendStatusBarBroadcast(KGCommonApplication.getContext(), lyricText, false);
    }

    @Override
    public void clearLyric() {
        if (LogUtils.toastEnabled)
            LogUtils.error("RemoteLyricView", "RemoteLyricView status bar lyric update empty lyric " + currentIndex);

        if (currentIndex != -1) {
            currentIndex = -1;
            lyricText = null;
            sendStatusBarBroadcast(KGCommonApplication.getContext(), "", true);
        }
    }

    @Override
    public boolean isEnabled() {
        return EqualizerPrefs.getInstance().isStatusBarLyricOpen();
    }

    public void sendStatusBarBroadcast(Context context, String lyric, boolean isClose) {
        // Empty text without the close flag sends nothing, but a close is sent even though its
        // text is empty.
        if (!lyric.isEmpty() || isClose) {
            Intent intent = new Intent("com.zaltatro.dj.update_meizu_lyric");
            intent.putExtra("is_from_status_bar_lyric", true);
            intent.putExtra("lyric", lyric);
            intent.putExtra("is_close", isClose);
            BroadcastHelper.sendBroadcast2(intent);
        }
    }
}
