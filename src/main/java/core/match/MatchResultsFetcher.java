package core.match;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.mymusic.model.AlbumAudioEntity;
import com.zaltatro.android.mymusic.model.MatchResultsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.album.AlbumAudioProtocol;

/**
 * Matches songs to their albums on the server: one album-audio query (AlbumAudioProtocol) for all
 * songs, by hash and mix id, and each answer as a MatchResultsEntity (album id, name, publish
 * time, singer). Runs on the calling thread.
 */
public class MatchResultsFetcher {

    /** Match type of a result found by the song's hash. */
    public static final int MATCH_BY_HASH = 1;

    /**
     * The matches in the order of the server's answers; an empty list when nothing matched, null
     * when the request failed.
     */
    public List<MatchResultsEntity> fetchMatches(List<KGMusic> musics) {
        List<MatchResultsEntity> results = new ArrayList<>();
        if (musics == null || musics.isEmpty()) {
            return results;
        }
        List<AlbumAudioProtocol.SongQuery> queries = new ArrayList<>();
        for (KGMusic music : musics) {
            AlbumAudioProtocol.SongQuery query = new AlbumAudioProtocol.SongQuery();
            query.hash = TextUtils.isEmpty(music.getHashValue()) ? "" : music.getHashValue();
            if (music.getMixId() > 0) {
                query.mixId = music.getMixId();
            }
            queries.add(query);
        }
        List<AlbumAudioEntity> answers;
        try {
            answers = new AlbumAudioProtocol().queryAlbumAudios(new HashMap<String, Object>(), queries, true);
        } catch (Exception e) {
            return null;
        }
        if (answers == null) {
            return results;
        }
        for (AlbumAudioEntity answer : answers) {
            if (answer == null || answer.getAlbumId() <= 0) {
                continue;
            }
            MatchResultsEntity match = new MatchResultsEntity();
            match.setKey(answer.getHash());
            match.setId(answer.getAlbumId());
            match.setMatchType(MATCH_BY_HASH);
            match.setName(answer.getAlbumName());
            match.setPublishTime(answer.getPublishTime());
            match.setAuthorName(answer.getSingerName());
            results.add(match);
        }
        return results;
    }
}
