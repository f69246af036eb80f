package app.data;

import android.text.TextUtils;

import com.zaltatro.android.mymusic.model.AlbumAudioEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.album.AlbumAudioProtocol;

/**
 * Loads the album-audio record of one song (publish year, tempo, tags ...) from the server through
 * AlbumAudioProtocol, by its hash and, when known, its mix id. Runs the request on the calling
 * thread.
 */
public class AlbumAudioLoader {

    /**
     * The record of the song, or null when the server has none or the request fails. A mix id of
     * 0 or below is not sent; albumId is the album the caller knows the song from (-1: none) and
     * is only used to pick among several answers.
     */
    public AlbumAudioEntity load(long mixId, long albumId, String hash) {
        AlbumAudioProtocol.SongQuery query = new AlbumAudioProtocol.SongQuery();
        query.hash = TextUtils.isEmpty(hash) ? "" : hash;
        if (mixId > 0) {
            query.mixId = mixId;
        }
        List<AlbumAudioProtocol.SongQuery> queries = new ArrayList<>();
        queries.add(query);
        List<AlbumAudioEntity> answers;
        try {
            answers = new AlbumAudioProtocol().queryAlbumAudios(new HashMap<String, Object>(), queries, true);
        } catch (Exception e) {
            return null;
        }
        if (answers == null || answers.isEmpty()) {
            return null;
        }
        if (albumId > 0) {
            for (AlbumAudioEntity answer : answers) {
                if (answer != null && answer.getAlbumId() == albumId) {
                    return answer;
                }
            }
        }
        return answers.get(0);
    }
}
