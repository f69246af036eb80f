/*
 * Scans the device media store for audio and keeps only MP3 files of at least 1000 bytes and 30
 * seconds, sorted newest first. "artist-title" titles are split into both fields along the way.
 * Helpers test whether a name or artist is usable, and measure a file's duration with a
 * MediaPlayer when the store reports none.
 */
package app.player.scan;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zaltatro.dj.business.uploadsong.entity.LocalSong;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.util.FileUtils;
import f.j.b.v.log.StringUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocalSongScanner {

    public static List<LocalSong> scanLocalSongs(Context context) {
        List<LocalSong> localSongs = new ArrayList<>();
        Cursor cursor = ContactsMonitor.query(context.getContentResolver(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "is_music");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LocalSong localSong = new LocalSong();
                localSong.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                localSong.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                localSong.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                localSong.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                localSong.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                localSong.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                localSong.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                localSong.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
                // Rows under 1000 bytes are skipped before any other check.
                if (localSong.size >= 1000) {
                    // A title of the form "artist-title" is split into both parts
                    if (localSong.title.contains("-")) {
                        // The split happens at every dash, so "A-B-C" gives artist "A" and title
                        // "B" and drops "C". "-B" gives an empty artist and title "B", while "A-"
                        // yields a single piece and is left unchanged.
                        String[] split = localSong.title.split("-");
                        if (split.length >= 2) {
                            localSong.artist = split[0];
                            localSong.title = split[1];
                        }
                    }
                    String path = localSong.path;
                    // Only the exact endings ".mp3" and ".MP3" pass; a mixed-case ending such as
                    // ".Mp3" is excluded.
                    if (FileUtils.isNotEmpty(path) && (path.endsWith(".mp3") || path.endsWith(".MP3"))) {
                        // A duration of zero from the media store is replaced by one measured from
                        // the file, which is slower because it prepares a player.
                        if (localSong.duration == 0) {
                            localSong.duration = getDurationMs(path);
                        }
                        // The limit is 30000 ms, so a song of 29999 ms is dropped.
                        if (localSong.duration >= TimeUnit.SECONDS.toMillis(30)) {
                            localSongs.add(localSong);
                        }
                    }
                }
            }
            cursor.close();
        }
        if (!localSongs.isEmpty()) {
            Collections.sort(localSongs, new Comparator<LocalSong>() {
                @Override
                public int compare(LocalSong localSong, LocalSong localSong2) {
                    // Comparing the second song's dateAdded with the first's sorts in descending
                    // order, so the most recently added song comes first.
                    return Long.valueOf(localSong2.dateAdded).compareTo(Long.valueOf(localSong.dateAdded));
                }
            });
        }
        return localSongs;
    }


    // True for empty names and for names longer than 10 chars with neither a valid char nor a space
    public static boolean isInvalidName(String name) {
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        // Both flags latch: once set they stay true, so each means "seen at least once". An
        // 11-character name with no valid character and no space returns true, while any name of
        // 10 characters or fewer returns false.
        boolean hasValidChar = false;
        boolean hasSpace = false;
        for (int i = 0; i < name.length(); i++) {
            char charAt = name.charAt(i);
            if (!hasValidChar && !StringUtils2.isValidChar(charAt)) {
                hasValidChar = false;
            } else {
                hasValidChar = true;
            }
            if (!hasSpace && charAt != ' ') {
                hasSpace = false;
            } else {
                hasSpace = true;
            }
        }
        if (hasValidChar || hasSpace || name.length() <= 10) {
            return false;
        }
        return true;
    }

    public static boolean isUnknownArtist(String artist) {
        // The matches are exact and case-sensitive, so "Unknown" or " unknown" count as real
        // artists; null and empty strings count as unknown.
        return "<unknown>".equals(artist) || "unknown".equals(artist) || "未知歌手".equals(artist) || TextUtils.isEmpty(artist);
    }

    /**
     * Errors while setting the source or preparing are printed and swallowed. The duration is
     * still read in finally, and the player is released on every path.
     */
    public static int getDurationMs(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        int duration;
        try {
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            duration = mediaPlayer.getDuration();
            mediaPlayer.release();
        }
        return duration;
    }
}
