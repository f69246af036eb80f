/*
 * Splits a song file name into a two-element array holding the artist, then the title. getInstance
 * lazily creates one shared instance, and initInstance is synchronized so concurrent first calls
 * build it only once. getArtistAndTitle memoizes splitArtistTitle results in ArtistMatcherCache,
 * keyed by file name.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.framework.common.utils.ArtistMatcherCache;

import java.util.HashSet;
import java.util.Set;

/**
 * 用于解析歌曲名称
 */
public class SongTitleParser {

    private static Set<String> mUnknowAuthorSet = new HashSet<>(0);
    public static SongTitleParser instance;
    private static Set<String> nullCovers = new HashSet<>(0);

    public static SongTitleParser getInstance(Context context) {
        if (instance == null)
            initInstance(context);
        return instance;
    }

    public synchronized static void initInstance(Context context) {
        if (instance == null) {
            instance = new SongTitleParser();
            Context appConctext = context.getApplicationContext();
        }
    }

    public String[] getArtistAndTitle(String fileName) {
        long startTime = System.currentTimeMillis();
        // A cache hit returns the stored array without re-parsing.
        String[] artist = ArtistMatcherCache.getInstance().getArtists(fileName);
        if (artist != null) {
            return artist;
        }
        artist = splitArtistTitle(fileName);
        ArtistMatcherCache.getInstance().putArtists(fileName, artist);
        return artist;
    }


    /**
     * Prefers " - " and otherwise uses the first "-", cutting only when the separator is not at
     * index 0. Parts are not trimmed. "Adele - Hello" and "Adele-Hello" both give {"Adele",
     * "Hello"}. "-Intro" gives {"未知歌手", "-Intro"}, and empty input gives {"未知歌手", ""}.
     */
    public final String[] splitArtistTitle(String name) {
        String artist;
        String song;
        String[] result = new String[2];
        if (TextUtils.isEmpty(name)) {
            result[0] = "未知歌手";
            result[1] = "";
            return result;
        }
        int index = name.indexOf(" - ");
        if (index > 0) {
            artist = name.substring(0, index);
            song = name.substring(index + 3);
            result[0] = artist;
            result[1] = song;
        } else {
            index = name.indexOf("-");
            if (index > 0) {
                artist = name.substring(0, index);
                song = name.substring(index + 1);

                result[0] = artist;
                result[1] = song;
            } else {
                result[0] = "未知歌手";
                result[1] = name;
            }
        }
        return result;
    }
}
