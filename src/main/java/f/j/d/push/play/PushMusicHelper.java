/*
 * Turns push messages and shared songs into playback. playFromJson parses a PushSongData on an io
 * thread, resolves it through resolveSong, and plays it on the main thread. playSharedSong
 * resolves online too, but builds a KGSong from the share's JSON when nothing is resolved.
 * resolveSong queries the album-audio protocol when the network is up and otherwise falls back to
 * the local music database. playList filters out unplayable songs, starts the playback service,
 * and opens the player page only while the main activity is alive.
 */
package f.j.d.push.play;

import rx.Observable;
import rx.functions.Action1;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mymusic.model.AlbumAudioEntity;
import com.zaltatro.android.mymusic.model.AudioEntityConverter;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.dj.main.MainActivity;
import com.zaltatro.dj.util.GsonUtil;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.album.AlbumAudioProtocol;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.push.message.PushSongData;
import app.dj.network.ThreadSchedulerTransformer;
import app.album.classification.MusicDao;
import app.dravalor.MusicWrapperFactory;
import app.download.quality.ExtraSongParser;
import app.download.quality.ListUtil;


import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushMusicHelper {

    /**
     * Returns the first entity from the network query, converted and wrapped with an Initiator
     * that carries logKey as its page path. When offline, or when the query returns nothing, it
     * looks up the local record by mixId or hash. It returns null when neither source has the
     * song.
     */
    public static KGMusicWrapper resolveSong(long mixId, String hash, String logKey) {
        KGMusicWrapper song = null;
        Initiator initiator = Initiator.espCreate(4096L).carryPagePath(logKey);
        if (NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())) {
            AlbumAudioProtocol loginLauncher = new AlbumAudioProtocol();
            final AlbumAudioProtocol.SongQuery queryParam = new AlbumAudioProtocol.SongQuery();
            queryParam.mixId = mixId;
            queryParam.hash = hash;

            // show_privilege and the fields list are passed as extra query arguments alongside the
            // single SongQuery.
            final HashMap<String, Object> kwargs = new HashMap<String, Object>();
            kwargs.put("show_privilege", 1);
            kwargs.put("fields", "album_audio_id,songname,ori_audio_name,author_name,audio_info," +
                    "authors,extname,album_info,publish_date,composer,lyrics,bpm_type,bpm_desc");

            final List<AlbumAudioEntity> entities = loginLauncher.queryAlbumAudios(kwargs, Collections.singletonList(queryParam), true);
            // Only the first entity is used, even if the query returns several.
            if (!entities.isEmpty()) {
                KGSong src = AudioEntityConverter.convertToKgSong(entities.get(0), logKey);
                return MusicWrapperFactory.wrapSong(src, initiator);
            }
        }

        // Fall back to the locally stored song
        KGMusic dbSong = MusicDao.findByMixIdOrHash(mixId, hash);
        if (dbSong != null) {
            dbSong.setSource(logKey);
            song = MusicWrapperFactory.wrapMusic(dbSong, initiator);
        }
        return song;
    }

    public static void playFromJson(String content) {
        // Parsing and resolving run on the io scheduler; only play runs on the main thread. Any
        // exception in parsing or lookup is printed, and nothing plays.
        Observable.just(content).subscribeOn(Schedulers.io())
                .map(json -> GsonUtil.gson.fromJson(json, PushSongData.class))
                .map(songData -> resolveSong(songData.mixSongId, songData.hash, "推送"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PushMusicHelper::play, (Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * When offline, resolveSong is never called, so the local database is not consulted and the
     * JSON fallback is used directly.
     */
    public static void playSharedSong(final long mixId, final String hash, final JSONObject jSongInfo) {
        Observable.fromCallable(() -> {
            KGMusicWrapper song = null;
            if (NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())) {
                song = resolveSong(mixId, hash, "歌曲分享");
            }
            // The fallback builds the song from the shared JSON. Missing keys read as empty
            // strings or 0 through the opt getters.
            if (song == null) {
                KGSong kgSong = new KGSong("歌曲分享");
                kgSong.setMixId(mixId);
                kgSong.setHashValue(hash);
                kgSong.setDisplayName(jSongInfo.optString("filename"));
                kgSong.setType(1);
                // Duration arrives in seconds and is stored in milliseconds, so 240 becomes
                // 240000. It is left unset when the key is missing or empty.
                if (!TextUtils.isEmpty(jSongInfo.optString("duration")))
                    kgSong.setDuration(jSongInfo.optLong("duration") * 1000L);
                // An exception while filling the song is printed, song stays null, and that null
                // is emitted to play.
                try {
                    kgSong.setMusicCharge(jSongInfo.optInt("privilege"),
                            jSongInfo.optInt("320privilege"),
                            jSongInfo.optInt("sqprivilege"));

                    if (LogUtils.toastEnabled)
                        LogUtils.info("inflateKGSong", "privilege:" + kgSong.getCharge());

                    kgSong.setImgUrl(jSongInfo.optString("imgUrl"));
                    kgSong.setHash_320(jSongInfo.optString("320hash"));
                    kgSong.setSize_320(jSongInfo.optInt("320filesize"));
                    kgSong.setSqHash(jSongInfo.optString("sqhash"));
                    kgSong.setSqSize(jSongInfo.optInt("sqfilesize"));
                    kgSong.setSize(jSongInfo.optLong("filesize"));
                    kgSong.setExtName(jSongInfo.optString("extname"));
                    kgSong.setBitrate(jSongInfo.optInt("bitrate", 0));

                    ExtraSongParser.parseExtra(jSongInfo, kgSong);

                    song = MusicWrapperFactory.wrapSong(kgSong, Initiator.espCreate(4096L).carryPagePath("歌曲分享"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return song;
        }).compose(new ThreadSchedulerTransformer<>()).subscribe(PushMusicHelper::play, (Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * Plays a single song with swiping on and the player page opened afterwards.
     */
    public static void play(KGMusicWrapper songInfo) {
        playList(Collections.singletonList(songInfo), true, true);
    }

    /**
     * @param songs     songs
     * @param needSwip  passed through to the playback service
     * @param canUpdate open the player page after playback starts
     */
    public static void playList(List<KGMusicWrapper> songs, boolean needSwip, boolean canUpdate) {
        if (songs == null || songs.isEmpty()) {
            Log.e("kgpush", "歌曲为null");
            return;
        }
        // If no song survives filterPlayable, a toast is shown instead of starting playback.
        final List<KGMusicWrapper> playables = ListUtil.filterPlayable(songs);
        if (playables.isEmpty()) {
            ToastUtils.postShortText(KGCommonApplication.getContext(), "歌曲暂不支持播放等功能");
            return;
        }
        // A live MainActivity supplies its fees delegate and can open the player page. Otherwise
        // playback still starts, using the PlayerUtils delegate, but no page opens.
        MainActivity activity = MainActivity.getInstance();
        if (activity != null && !activity.isDestroyed()) {
            PlaybackServiceUtil.playWrappers(playables.toArray(new KGMusicWrapper[]{}),
                    0, 0, needSwip, activity.getFeesDelegate());
            if (canUpdate) {
                activity.openPlayerFragment(new Bundle());
            }
        } else {
            PlaybackServiceUtil.playWrappers(playables.toArray(new KGMusicWrapper[]{}),
                    0, 0, needSwip,
                    PlayerUtils.getMusicFeesDelegate());
            LogUtils.debug("kgpush", "主页已回收，无法跳转播放页");
        }

    }

}
