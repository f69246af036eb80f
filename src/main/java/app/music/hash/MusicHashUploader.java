package app.music.hash;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.HashType;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.mymusic.model.AlbumAudioEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.album.AlbumAudioProtocol;

/**
 * Submits songs' hashes to the catalogue check (one album-audio query, AlbumAudioProtocol, by hash
 * and mix id) and writes the answers back onto the same KGMusic objects: the 320 and lossless
 * hashes and sizes, and the hash type marked as checked against the library. Runs on the calling
 * thread; songs the server doesn't answer for keep their values.
 */
public class MusicHashUploader {

    public void upload(List<KGMusic> musics) {
        if (musics == null || musics.isEmpty()) {
            return;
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
        HashMap<String, Object> params = new HashMap<>();
        params.put("fields", "album_audio_id,audio_info");
        HashMap<String, AlbumAudioEntity.AudioInfo> byHash = new HashMap<>();
        for (AlbumAudioEntity answer : new AlbumAudioProtocol().queryAlbumAudios(params, queries, true)) {
            if (answer != null && answer.getHash() != null && answer.getAudioInfo() != null) {
                byHash.put(answer.getHash().toLowerCase(), answer.getAudioInfo());
            }
        }
        for (KGMusic music : musics) {
            String hash = music.getHashValue();
            AlbumAudioEntity.AudioInfo info = hash == null ? null : byHash.get(hash.toLowerCase());
            if (info == null) {
                continue;
            }
            if (!TextUtils.isEmpty(info.getHash_320())) {
                music.setHash320(info.getHash_320().toLowerCase());
                music.setSize320(info.getFilesize_320());
            }
            if (!TextUtils.isEmpty(info.getHash_flac())) {
                music.setSqHash(info.getHash_flac().toLowerCase());
                music.setSqSize(info.getFilesize_flac());
            }
            music.setHashType(HashType.setCheckLibrary(music.getHashType()));
        }
    }
}
