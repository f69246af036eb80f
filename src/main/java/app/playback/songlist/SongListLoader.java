/*
 * Loads every song of a playlist page by page and reports each page as a SongListResult. loadSongs
 * picks a page size and, for each page, one of four remote sources: album pages when the list
 * source is 2; otherwise cloud list pages (or mix collection pages on the mix platform) when
 * sourceType is 0; and another user's list pages in all remaining cases. Each source maps its
 * response into a result and turns a thrown request error into a failed page, so page failures
 * reach subscribers as data. Emitted page lists go to PlaybackErrorDialogs, and mergeSongs or
 * toSongObservable flatten them.
 */
package app.playback.songlist;

import rx.Observable;
import com.google.gson.JsonArray;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager;
import com.zaltatro.dj.business.cloudlist.mix.DJMixSong;
import com.zaltatro.dj.main.DJBaseFragment;

import app.player.scan.UgcSongManager;
import app.cloudlist.request.CloudListType;
import app.cloudlist.request.CollectErrorMessages;
import app.cloudlist.request.PagedLoader;
import app.cloudlist.request.PagedOptResult;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.ApiFactory;
import app.dj.network.api.MixSongApi;
import f.j.d.net.bean.HttpResponse2;
import app.net.sign.RetrofitHolder;
import app.util.DeviceIdUtils;
import app.rx.check.Preconditions;
import app.util.SystemUtils;
import app.util2.ValueUtils;
import app.util3.NetObservablesKt;
import app.util3.UserSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * 歌曲请求
 */
public class SongListLoader {
    /**
     * Read by each per-page loader at request time.
     */
    public Playlist playlist;
    public int sourceType =0;//来源类型，0 为云端歌单
    public SongListLoader(int sourceType,Playlist playlist) {
        this.sourceType =sourceType;
        this.playlist = playlist;
    }

    public Observable<List<SongListResult>> loadSongs(final DJBaseFragment fragment, final String source) {

        // This local copy fixes which playlist drives page size, dispatch and total count for this
        // call; the page loaders themselves read the field.
        final Playlist playlist = this.playlist;
        // Held weakly so the pipeline does not keep the fragment alive. Once it is gone, get()
        // returns null and showErrorDialog shows nothing.
        final WeakReference<DJBaseFragment> fragmentRef = new WeakReference(fragment);

        int pageSize;
        // Cloud lists that are not albums use the platform's song limit as page size; albums and
        // other users' lists use 300. For example, listSource 2 with sourceType 0 still gets 300.
        if (playlist.getListSource() != 2 && sourceType ==0) {
            pageSize = CloudListType.Companion.fromCode(playlist.getPlatform()).getSongLimit();
        } else {
            pageSize = 300;
        }

        PagedLoader<List<KGSong>, SongListResult> loader = new PagedLoader<>(
                pageSize, (page, size) -> {
            // The album test runs before the sourceType test, so an album always loads through
            // loadAlbumSongs whatever sourceType says.
            boolean sourceAlbum = playlist.getListSource() == 2;
            if (sourceAlbum) {
                return loadAlbumSongs(page, size, source);
            } else {
                if (sourceType==0){
                    return loadSongList(page, size);
                } else {
                    return loadOtherList(page, size, source);
                }
            }
        });
        // The playlist's song count is handed to the pager, and each emitted list of page results
        // goes through showErrors.
        return loader.loadPages(playlist.getNumOfSongs())
                .compose(new ThreadSchedulerTransformer<List<SongListResult>>())
                .doOnNext(list -> PlaybackErrorDialogs.showErrors(fragmentRef.get(), list));
    }

    /**
     * 请求其他用户歌单
     */
    public final Observable<SongListResult> loadOtherList(int page, int size, String source) {
        // The query params carry two device identifiers and the client time in whole seconds; for
        // example, 1234567 ms gives "1234".
        HashMap<String, String> params = new HashMap<>();
        params.put("dfid", DeviceIdUtils.getPlaceholderImei());
        params.put("mid", SystemUtils.getHashedDeviceId(KGCommonApplication.getContext()));
        params.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        return ApiFactory.getPubSongsApi().getOtherListFile(params,
                        playlist.getCreateUserId(),
                        playlist.getGlobalCollectionId(), page, size, playlist.getSpecialId())
                .map(result -> {
                    // On a failed status, songs stay null and the total falls back to the
                    // playlist's own count; nonNullList lets the tagging loop handle the null
                    // case.
                    List<KGSong> songs = result.isStatusSuccess() ? result.getData().songs : null;
                    for (KGSong song : ValueUtils.nonNullList(songs)) {
                        song.setSource(source);
                    }
                    int count = result.isStatusSuccess() ? result.getData().count :
                            playlist.getNumOfSongs();
                    return new SongListResult(result.isStatusSuccess(), page, count, songs, null,
                            result.mErrorCode);
                })
                .onErrorReturn(throwable -> SongListResult.failure(page, 0, throwable));
    }


    /**
     * Holds one page's outcome: the success flag, the page index, the total count reported for the
     * whole list, that page's songs and any error.
     */
    public static class SongListResult extends PagedOptResult<List<KGSong>> {

        public SongListResult(boolean success, int page, int total, List<KGSong> datas,
                              Throwable error, int errorCode) {
            super(success, page, total, datas, error, errorCode);
        }

        /**
         * Used for thrown errors; it carries no songs and a total of 0.
         */
        public static SongListResult failure(int page, int errorCode, Throwable error) {
            return new SongListResult(false, page, 0, null, error, errorCode);
        }
    }

    /**
     * 合并分页结果为歌曲列表
     */
    public static Observable<List<KGSong>> toSongObservable(List<SongListResult> results) {
        // mergeSongs returns null when no page succeeded, so the merged list passes through
        // nonNullList before album info is attached.
        List<KGSong> datas = mergeSongs(results);
        return NetObservablesKt.attachAlbumInfo(Observable.just(ValueUtils.nonNullList(datas)))
                .compose(new ThreadSchedulerTransformer());
    }

    /**
     * 所有分页都失败时返回 null
     */
    public static List<KGSong> mergeSongs(List<SongListResult> results) {
        // Keeps page order and takes songs only from successful pages that have data. For example,
        // [failed, success with 3 songs, success with null data] gives 3 songs. All failed, or an
        // empty input, gives null; all successful but empty gives an empty list.
        List<KGSong> datas = new ArrayList<>();
        boolean success = false;
        for (SongListResult result : results) {
            success = success || result.isSuccess();
            if (result.isSuccess() && result.getData() != null) {
                datas.addAll(result.getData());
            }

        }
        return success ? datas : null;
    }

    public final Observable<SongListResult> loadCollectionSongs(int page, int size) {
        // Only valid for mix-platform playlists; loadSongList routes here for them.
        Preconditions.checkState(playlist.getPlatform() == Playlist.PLATFORM_MIX);
        MixSongApi mixSongApi = RetrofitHolder.getTertiary().createService(MixSongApi.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserSession.INSTANCE.getUserId());
        params.put("token", UserSession.INSTANCE.getToken());
        params.put("collection_id", playlist.getListId());
        params.put("page", page);
        params.put("pagesize", size);
        // A thrown error becomes a failed page instead of going downstream.
        return mixSongApi.getMixSongList(params)
                .map(originalResult -> {
                    // The raw response holds a JsonArray, so each element is parsed into a song
                    // and stored on a fresh typed response. That response then copies the status,
                    // message and error fields, so isStatusSuccess and getData are read from one
                    // object.
                    HttpResponse2<List<KGSong>> result = new HttpResponse2<>();
                    JsonArray dataArray = originalResult.getData();
                    if (originalResult.isStatusSuccess() && dataArray != null) {
                        ArrayList<KGSong> songs = new ArrayList<>(dataArray.size());
                        for (int i = 0; i < dataArray.size(); i++) {
                            KGSong song;
                            int listSource = playlist.getListSource();
                            // List sources 10002 and 10003 are parsed as UGC songs, and anything
                            // else must be 10001 and is parsed as mix songs. Each kind gets its
                            // own source and type markers.
                            if (listSource == 10002 || listSource == 10003) {
                                song = UgcSongManager.INSTANCE.parseSong("UGC", dataArray.get(i).toString());
                                song.setSongSource(2023);
                                song.setDjSongType(2);
                            } else {
                                Preconditions.checkState(listSource == 10001);
                                song = DJMixSong.parse("串烧歌曲", dataArray.get(i).toString());
                                song.setMusicSource(2021);
                                song.setIsDjSongTag(1);
                                song.setDjSongType(1);
                            }

                            songs.add(song);
                        }
                        // Data is set only on success with a non-null array; a failed status sets
                        // no songs.
                        result.setData(songs);
                    }
                    result.setError(originalResult.getError());
                    result.setErrorCode(originalResult.getErrorCode());
                    result.mStatus = originalResult.mStatus;
                    result.mMsg = originalResult.mMsg;
                    // The response carries no count, so the total is always the playlist's own
                    // song count.
                    return new SongListResult(result.isStatusSuccess(), page,
                            playlist.getNumOfSongs(), result.getData(), null,
                            result.getErrorCode());
                })
                .onErrorReturn(throwable -> SongListResult.failure(page, 0, throwable));
    }

    public final Observable<SongListResult> loadAlbumSongs(int page, int size, String source) {
        HashMap<String, Object> params = new HashMap<>();
        // Paging values are sent as strings here, unlike the integers used in loadCollectionSongs.
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(size));
        params.put("album_id", String.valueOf(playlist.getAlbumId()));
        params.put("fields", "musical");
        return ApiFactory.getPubSongsApi().getAlbumSongList(params)
                .map(result -> {
                    List<KGSong> songs = result.isStatusSuccess() ? result.getData().songs : null;
                    for (KGSong song : ValueUtils.nonNullList(songs)) {
                        song.setSource(source);
                    }
                    // Albums take their total from totalCount, whereas other lists use count.
                    int count = result.isStatusSuccess() ? result.getData().totalCount :
                            playlist.getNumOfSongs();
                    return new SongListResult(result.isStatusSuccess(), page, count, songs, null,
                            result.mErrorCode);
                })
                .onErrorReturn(throwable -> SongListResult.failure(page, 0, throwable));
    }

    public final Observable<SongListResult> loadSongList(int page, int size) {
        int platform = playlist.getPlatform();
        if (platform == Playlist.PLATFORM_MIX) {
            return loadCollectionSongs(page, size);
        }
        final String source;
        // Follows the same label rule as buildPageTitle for sourceType 0.
        if (CollectErrorMessages.isDefaultFavName(playlist.getName())) {
            source = "我的-我的收藏";
        } else {
            source = "我的-自建歌单";
        }
        return CloudPlayListManager.getInstance()
                .requestSongList(platform, playlist.getListId(), page, size, source)
                .map(result -> {
                    List<KGSong> songs = result.isSuccess() ? result.getData().songs : null;
                    int count = result.isSuccess() ? result.getData().count
                            : playlist.getNumOfSongs();
                    // Uses the page index, exception and error code carried by the result rather
                    // than the requested page.
                    return new SongListResult(result.isSuccess(), result.getPage(), count, songs,
                            result.getException(), result.getErrorCode());
                })
                .onErrorReturn(throwable -> SongListResult.failure(page, 0, throwable));
    }

    public static String buildPageTitle(Playlist playlist,int sourceType,int groupType) {
        final String source;
        // For example, sourceType 1 with groupType 2 gives "搜索-歌单". sourceType 0 ignores groupType
        // and picks the label by whether the name is the default favorites name.
        if (sourceType ==0) {
            if (CollectErrorMessages.isDefaultFavName(playlist.getName())) {
                source = "我的-我的收藏";
            } else {
                source = "我的-自建歌单";
            }
        } else {
            if (groupType==1) {
                source = "我的-收藏歌单";
            } else if (groupType == 2){
                source = "搜索-歌单";
            }else{
                source = "歌单";
            }
        }
        return source;
    }
}
