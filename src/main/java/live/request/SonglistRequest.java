/*
 * Fetches a group radio's song list and fills a PlaylistState with the songs, counts and the
 * currently playing track. requestSonglist stores the tag in the static sourceTag, sends the query
 * and passes the reply to parseSonglist. parseSonglist reads sourceTag when it creates each song,
 * so the tag must be stored before parsing. It builds one wrapper per entry that carries a hash,
 * filters out the current song when it heads the list, then reads progress data and points current
 * at the matching song.
 */
package live.request;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.ExtraInfo;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.priribex.bean.KGMusicFavWrapper;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;

import app.config.ListenConfigKeys2;
import app.env.CommonEnvManager;
import app.util.LogUtils;
import app.priribex.common.PririBexImageLoader;
import net.rentarex.base.ApiRequest;
import app.request.result.RequestResult;
import app.priribex.live.seat.PlaylistState;
import app.media.CollectionUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SonglistRequest extends ApiRequest {

    /**
     * Shared by every instance and by the static parser; a later call overwrites the tag used for
     * songs parsed afterwards.
     */
    public static String sourceTag = "";

    public PlaylistState requestSonglist(int groupid, int playable, String tid, String currentSong,
            String tag) {
        boolean clear = false;
        if (LogUtils.VERBOSE) {
            LogUtils.debug("", "getSonglist");
        }

        // A null or empty tag is stored as an empty string, so songs never get a null tag.
        if (null == tag || TextUtils.isEmpty(tag)) {
            tag = "";
        }

        if (TextUtils.isEmpty(tid)) {
            clear = true;
        }
        sourceTag = tag;

        long startTime = System.currentTimeMillis();
        PlaylistState playlistState = new PlaylistState();
        params.put("userid", CommonEnvManager.getUserId());
        params.put("token", CommonEnvManager.getToken());
        params.put("groupid", groupid);
        // songid is sent only when a track id is given, and playable only when it equals 1;
        // otherwise the server sees neither key.
        if (!TextUtils.isEmpty(tid)) {
            params.put("songid", tid);
        }
        if (playable == 1) {
            params.put("playable", playable);
        }
        RequestResult result = execute();
        // The request status and error code are kept even when parsing adds nothing.
        playlistState.playState = result.status;
        playlistState.flag = result.errcode;
        // currentSong, not tid, is passed as the parser's tid, so it is the current song that is
        // filtered out of the head of the list.
        parseSonglist(result.resultStr, playlistState, currentSong, clear);

        long cost = System.currentTimeMillis() - startTime;
        if (LogUtils.VERBOSE) {
            LogUtils.debug("", "cost =" + cost);
        }

        return playlistState;
    }

    @Override
    public ConfigKey buildConfigKey(Object... extra) {
        return ListenConfigKeys2.radioList;
    }

    public static void parseSonglist(String jsonStr, PlaylistState playList, String tid,
            boolean clear) {
        // Returns with the state untouched when there is no target or no body.
        if (null == playList || TextUtils.isEmpty(jsonStr)) {
            return;
        }

        try {
            KGMusic song;
            JSONObject data = new JSONObject(jsonStr);

            // 解析歌曲的 json 表
            JSONArray arr = data.optJSONArray("song_info");
            if (arr != null && arr.length() > 0) {
                // total comes from mode and also decides, below, whether per-song source details
                // are read and whether the first entry may be dropped.
                playList.total = data.optInt("mode", 0);
                // The list is replaced only when song_info has entries; otherwise any previous
                // list is left as it was.
                playList.songs = new ArrayList();

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject song_info = arr.optJSONObject(i);
                    // Entries without a hash key are skipped entirely.
                    if (song_info != null && song_info.has("hash")) {
                        KGMusicFavWrapper music = new KGMusicFavWrapper();

                        song = new KGMusic(sourceTag);
                        song.setTrackName(song_info.optString("songname", ""));
                        song.setDisplayName(song_info.optString("filename", ""));
                        song.setSize(song_info.optInt("filesize", 0));
                        // Duration arrives in seconds and is stored in milliseconds, so 215
                        // becomes 215000.
                        song.setDuration(song_info.optLong("duration", 0L) * 1000L);
                        song.setBitrate(song_info.optInt("bitrate", 0));
                        song.setHashValue(song_info.optString("hash", ""));

                        music.setProp(song_info.optInt("prop", -1));
                        music.setBuy(song_info.optInt("buy"));
                        music.setPrivilege(song_info.optInt("privilege"));
                        song.setMvHashValue(song_info.optString("", ""));
                        song.setFullName(song_info.optString("filename", ""));
                        song.setArtistName(song_info.optString("singername", ""));
                        song.setMixId(song_info.optLong("album_audio_id", 0L));
                        song.setHashType(300);
                        song.setSongSource(8);
                        song.setModule("kPriribexSong");
                        JSONObject extra = song_info.optJSONObject("extra");
                        if (extra != null) {
                            String hash_320 = extra.optString("", "");
                            int size_320 = extra.optInt("", 0);
                            // Values from extra only fill in a hash or size that the main entry
                            // left empty or non-positive.
                            if (TextUtils.isEmpty(song.getHashValue()) && !TextUtils.isEmpty(hash_320)) {
                                song.setHashValue(hash_320);
                            }
                            if (song.getSize() <= 0L && size_320 > 0) {
                                song.setSize(size_320);
                            }

                            song.setHash320(extra.optString("", ""));
                            song.setSize320(extra.optInt("", 0));
                            song.setSqHash(extra.optString("sqhash", ""));
                            song.setSqSize(extra.optInt("sqfilesize", 0));
                        }

                        JSONObject track = song_info.optJSONObject("auth_module");
                        // Authorization details, when present, are attached as a TrackerInfo with
                        // mode 2.
                        if (track != null) {
                            TrackerInfo trackerInfo = new TrackerInfo();
                            trackerInfo.setAuth(track.optString("auth"));
                            trackerInfo.setMoudleId(track.optInt(""));
                            trackerInfo.setOpenTime(track.optString("opnt"));
                            trackerInfo.setMode(2);
                            ExtraInfo extraInfo = new ExtraInfo();
                            extraInfo.trackerInfo = trackerInfo;
                            song.applyExtraInfo(extraInfo);
                        }
                        music.music = song;
                        // Uploader details are read only when total is 1. A source of 1 with no
                        // nickname and no positive user id gets a default name from
                        // replaceBrandName.
                        if (playList.total == 1) {
                            music.source = song_info.optInt("src", -1);
                            music.nickname = song_info.optString("nickname", "");
                            music.userId = song_info.optLong("userid", 0L);
                            music.sourceTag = song_info.optString("content", "");
                            if (music.source == 1 && TextUtils.isEmpty(music.nickname) &&
                                    music.userId <= 0L) {
                                music.nickname = PririBexImageLoader.replaceBrandName("");
                            }
                        }
                        // the first entry is skipped when it is the current song
                        if (!TextUtils.isEmpty(music.music.getHashValue()) &&
                                (i != 0 || playList.total == 1 ||
                                        TextUtils.isEmpty(tid) ||
                                        !music.music.getHashValue().equals(tid))) {
                            // A song is kept when it has a hash and at least one of these holds:
                            // it is not first, total is 1, tid is empty, or its hash differs from
                            // tid. With tid abc and total 0, a first entry hashed abc is dropped,
                            // but the same hash at index 1 is kept.
                            playList.songs.add(music);
                        }
                    }
                }
            }

            // The reported song count goes into index.
            playList.index = data.optInt("song_count", 0);
            JSONObject progress = data.optJSONObject("progress_info");
            // Progress is read only when it names cur_song, whose value becomes the title used for
            // matching below.
            if (progress != null && progress.has("cur_song")) {
                playList.info = new PlaylistState.SongInfo();
                playList.info.kind = progress.optInt("play_progress", 0);
                playList.info.title = progress.optString("cur_song", "");
                playList.info.quality = progress.optInt("quantity", 0);
                playList.info.level = progress.optInt("switch_time", 0);
            }

            // Without a titled progress entry, current is left unchanged.
            if (playList.info == null || TextUtils.isEmpty(playList.info.title)) {
                return;
            }

            if (CollectionUtils.isNotEmpty(playList.songs)) {
                // The first song whose hash equals the progress title becomes current; later
                // duplicates are ignored.
                for (KGMusicFavWrapper data2 : playList.songs) {
                    if (!(data2 == null || data2.music == null ||
                            TextUtils.isEmpty(data2.music.getHashValue()) ||
                            !playList.info.title.equals(
                                    data2.music.getHashValue()))) {

                        playList.current = data2;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            // A parse error is logged, and fields already filled stay in place.
            LogUtils.handleException(ex);
        }
    }

    @Override
    public String getUrl(ConfigKey key) {
        return "https://gateway.example/groupmobile/api/v3/radio/list";
    }

    @Override
    public String getModuleName() {
        return "PriribexSonglistProtocol";
    }
}
