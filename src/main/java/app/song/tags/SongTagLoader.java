/*
 * Looks up tag lists for a batch of songs through the album-audio protocol, then marks each song
 * as a DJ song when any tag's parent id is in djTagIds. One shared instance is created lazily.
 * djTagIds should be set before applyDjTags runs, because until then no song can match.
 */
package app.song.tags;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mymusic.model.AlbumAudioEntity;

import app.album.AlbumAudioProtocol;
import app.util2.IntArrayUtils;
import app.util3.LazyValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SongTagLoader {
    public static LazyValue<SongTagLoader> holder = new LazyValue<SongTagLoader>() {
        @Override
        public SongTagLoader create() {
            return new SongTagLoader();
        }
    };
    /**
     * Starts empty, so every song that has tags gets 0 until setDjTagIds is called.
     */
    public int[] djTagIds = new int[0];

    public static SongTagLoader getInstance() {
        return holder.get();
    }

    public HashMap<Long, List<AlbumAudioEntity.SongInfoTags>> fetchTags(List<KGSong> songs) {
        List<AlbumAudioProtocol.SongQuery> requests = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            KGSong song = songs.get(i);
            // The first non-empty hash among the main, 320, SQ and M4A hashes is used; when all
            // are empty the query carries an empty hash.
            String hash = "";
            if (!TextUtils.isEmpty(song.getHashValue())) {
                hash = song.getHashValue();
            } else if (!TextUtils.isEmpty(song.getHash_320())) {
                hash = song.getHash_320();
            } else if (!TextUtils.isEmpty(song.getSqHash())) {
                hash = song.getSqHash();
            } else if (!TextUtils.isEmpty(song.getM4aHash())) {
                hash = song.getM4aHash();
            }
            long mixId = song.getMixId();
            AlbumAudioProtocol.SongQuery request = new AlbumAudioProtocol.SongQuery();
            request.hash = hash;
            // The mix id is sent only when positive; otherwise the request field keeps its
            // default.
            if (mixId > 0) {
                request.mixId = mixId;
            }
            requests.add(request);
        }
        HashMap<String, Object> params = new HashMap<>();
        // Only album_audio_id and audio_info are requested, and those are the only fields read
        // below.
        params.put("fields", "album_audio_id,audio_info");
        List<AlbumAudioEntity> albumAudioEntities = new AlbumAudioProtocol().queryAlbumAudios(params, requests, true);
        HashMap<Long, List<AlbumAudioEntity.SongInfoTags>> result = new HashMap<>();
        for (AlbumAudioEntity albumAudio : albumAudioEntities) {
            // Entries without audio info or tags are left out of the map; a repeated album audio
            // id keeps the last entry.
            if (albumAudio.getAudioInfo() != null && albumAudio.getAudioInfo().getTags() != null) {
                result.put(albumAudio.getAlbumAudioId(), albumAudio.getAudioInfo().getTags());
            }
        }
        return result;
    }

    public void setDjTagIds(int[] ids) {
        this.djTagIds = ids;
    }

    public void applyDjTags(List<KGSong> songs) {
        HashMap<Long, List<AlbumAudioEntity.SongInfoTags>> tagsMap = fetchTags(songs);
        for (KGSong song : songs) {
            // Songs are matched to results by mix id against the returned album audio id; a song
            // with no entry keeps its current flag.
            List<AlbumAudioEntity.SongInfoTags> tags = tagsMap.get(song.getMixId());
            if (tags == null) {
                continue;
            }
            boolean match = false;
            for (AlbumAudioEntity.SongInfoTags tag : tags) {
                // A parent id that is not a number throws NumberFormatException and stops the
                // whole pass.
                if (IntArrayUtils.contains(djTagIds, Integer.parseInt(tag.getParentId()))) {
                    match = true;
                    break;
                }
            }
            // The flag becomes 1 at the first tag whose parent id is a DJ tag id, and 0 otherwise.
            song.setIsDjSongTag(match ? 1 : 0);
        }
    }
}
