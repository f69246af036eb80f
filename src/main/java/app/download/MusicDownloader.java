/*
 * Converts a song into a file at the quality that AudioQuality maps from 0, copies the song's mix
 * id onto that file and shows a song info dialog built from it.
 */
package app.download;

import android.content.Context;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;

import app.ui.dialog.SongInfoDialog;
import app.util.MenuUtils;

/**
 * 音乐下载管理器
 */
public class MusicDownloader {

    public static void downloadMusic(KGMusic song, Context context) {
        AudioQuality quality = AudioQuality.intToAudioQuality(0);
        KGFile danceFile = song.toKGFile(quality);
        danceFile.setMixId(song.getMixId());
        SongInfoDialog dialog = new SongInfoDialog(context, danceFile);
        dialog.show();
    }
}
