/*
 * A singleton that turns playback events and user choices into avatar queries and runs each one
 * through an RxJava pipeline. Each public request method builds an AvatarQueryEntity, either from
 * the current playback or from its arguments. Most pass it to submitRequest, which takes the
 * avatar type from settings; the album request calls startRequest directly with the Album type.
 * startRequest drops a query equal to currentRequest. For any other query it unsubscribes the
 * previous pipeline, so only the newest query can reach the handler. On the io scheduler,
 * handleRequest records playback details. fillRequest then resolves the album, loads local data,
 * applies AvatarRequestFilter, may load remote data and prepares downloads. The subscriber may add
 * an album path entity at the front, then passes the task to AvatarTaskPreHandler.
 */
package app.avatar.sync;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Action1;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.manager.DJPlayerManager;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.album.classification.AlbumClassificationDao;
import app.album.classification.MusicDao;
import app.avatar.entity.AvatarAlbumEntity;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.entity.AvatarQueryEntity;
import app.avatar.entity.AvatarTaskEntity;
import app.avatar.loader.AvatarLoaders;
import app.avatar.AlbumInfo2;
import app.avatar.AvatarFiles;
import app.prefs.music.SettingPrefs;
import app.util.LogUtils;
import app.util.NetworkUtil;
import f.j.b.v.log.StringUtils2;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>
 *     写真请求
 * </p>
 */
public final class AvatarRequestManager {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private volatile static AvatarRequestManager instance;
    /**
     * The last query accepted by startRequest. New queries are compared to it with equals, and
     * clearing it lets an equal query run again.
     */
    private AvatarQueryEntity currentRequest;
    /**
     * The running pipeline; it is unsubscribed when a different query starts.
     */
    private Subscription currentSubscription;
    private AvatarTaskPreHandler preHandler = new AvatarTaskPreHandler();

    public static AvatarRequestManager getInstance() {
        if (instance == null) {
            synchronized (AvatarRequestManager.class) {
                if (instance == null) {
                    instance = new AvatarRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fills the query from the current playback wrapper; with no wrapper, the query keeps its
     * defaults. With forceUpgrade, currentRequest is cleared when its non-empty hash equals the
     * new hash, so startRequest does not drop the new query as a duplicate.
     */
    private AvatarQueryEntity buildCurrentRequest(boolean forceUpgrade) {
        AvatarQueryEntity query = new AvatarQueryEntity();
        KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
        if (wrapper != null) {
            query.setTimestamp(PlaybackServiceUtil.getCurrentDuration());
            query.setHash(StringUtils2.nullToEmpty(wrapper.getHashValue()));
            query.setTrackName(DJPlayerManager.getTrackName(KGCommonApplication.getContext(), wrapper));
            query.setArtistName(DJPlayerManager.getArtistName(KGCommonApplication.getContext(), wrapper));
            query.setFileName(StringUtils2.nullToEmpty(wrapper.getDisplayName()));
            Pair<Integer, String> albumInfo = AlbumInfo2.getAlbumInfo(wrapper);
            query.setAlbumId(albumInfo.first);
            query.setAlbumName(albumInfo.second);
            query.setAuto(false);
            query.setToast(false);
        }
        if (forceUpgrade) {
            AvatarQueryEntity prev = currentRequest;
            if (prev != null && !TextUtils.isEmpty(prev.getHash()) && TextUtils.equals(prev.getHash(), query.getHash())) {
                clearCurrentRequest();
            }
        }
        return query;
    }

    public void requestSongAvatar(String showName, String showArtistName, String avatarHash, int selectedAuthorId, int originAuthorId, String sourceUrl, List<String> selAvatarUrls, List<String> originAvatarUrls, boolean isLocal) {
        // An empty showName falls back to a default request built from current playback.
        if (TextUtils.isEmpty(showName)) {
            requestDefaultAvatar(false);
        } else {
            AvatarQueryEntity query = new AvatarQueryEntity();
            query.setTrackName(showArtistName);
            query.setArtistName(showName);
            query.setSelAvatarId(selectedAuthorId);
            query.setOriginAuthorId(originAuthorId);
            query.setHash(avatarHash);
            query.setSourceUrl(sourceUrl);
            query.setSelAvatarUrls(selAvatarUrls);
            query.setOriginAvatarUrls(originAvatarUrls);
            //适配本地歌
            query.setLocal(isLocal);
            query.setAuto(true);
            query.setToast(false);
            // The file name is showName alone, or "showName - showArtistName" when an artist is
            // given; for example "A" and "B" give "A - B".
            StringBuilder sb = new StringBuilder();
            sb.append(TextUtils.isEmpty(showName) ? "" : showName);
            if (!TextUtils.isEmpty(showArtistName)) {
                sb.append(String.format(" - %s", showArtistName));
            }
            query.setFileName(sb.toString());

            submitRequest(true, false, query);
        }
    }

    /**
     * 请求专辑写真
     */
    public void requestAlbumAvatar(boolean forceUpgrade) {
        final AvatarQueryEntity request = buildCurrentRequest(forceUpgrade);
        // Album requests ignore the type stored in settings and always use the Album type.
        startRequest(false, false, request, AvatarUtils.AvatarType.Album);
    }

    /**
     * 请求默认头像/写真+专辑封面
     *
     * @param forceUpgrade （为true则强制刷新当前显示的写真）
     */
    public void requestDefaultAvatar(boolean forceUpgrade) {
        final AvatarQueryEntity request = buildCurrentRequest(forceUpgrade);
        submitRequest(true, false, request);
    }

    /**
     * 请求写真
     */
    public void requestAvatar(boolean forceUpgrade) {
        final AvatarQueryEntity request = buildCurrentRequest(forceUpgrade);
        submitRequest(true, false, request);
    }

    /**
     * 按指定的歌手名称和写真请求
     */
    public void requestCustomAvatar(String showName, String authorName, String avatarHash, int selectedAuthorId
            , int originAuthorId, boolean needToast) {
        if (TextUtils.isEmpty(showName)) {
            requestDefaultAvatar(false);
        } else {
            AvatarQueryEntity query = new AvatarQueryEntity();
            query.setHash(avatarHash);
            query.setTrackName(authorName);
            query.setArtistName(showName);
            query.setAuto(true);
            query.setSelAvatarId(selectedAuthorId);
            query.setOriginAuthorId(originAuthorId);
            query.setToast(needToast);
            submitRequest(true, false, query);
        }
    }

    /**
     * 根据歌曲的名称请求写真
     *
     * @param filename
     * @param mixId
     */
    public void requestAvatarByName(String mixId, String filename) {
        final AvatarQueryEntity request = new AvatarQueryEntity();
        request.setHash(mixId);
        request.setFileName(filename);
        // Marks the hash as already resolved; album id and name come from AlbumInfo2 rather than
        // from a wrapper.
        request.setHashDone(true);

        Pair<Integer, String> pair = AlbumInfo2.getCurrentAlbumInfo();
        request.setAlbumId(pair.first);
        request.setAlbumName(pair.second);

        submitRequest(true, false, request);
    }

    /**
     * 重置任务  取消全部的请求
     */
    public void requestReset() {
        // Clearing first keeps the reset query from being dropped as equal to the previous one;
        // the clearTask flag on the query carries the reset.
        clearCurrentRequest();
        final AvatarQueryEntity request = new AvatarQueryEntity();
        request.setClearTask(true);
        submitRequest(true, false, request);
    }

    private void submitRequest(final boolean needNotify, boolean isCacheTask, AvatarQueryEntity request) {
        // The type is read from settings on every call, so a settings change applies to the next
        // request.
        AvatarUtils.AvatarType type = SettingPrefs.getInstance().getAvatarType();
        startRequest(needNotify, isCacheTask, request, type);
    }

    /**
     * Returns true when the query is dropped as a duplicate and false when a new pipeline starts.
     */
    private boolean startRequest(final boolean needNotify, boolean isCacheTask, AvatarQueryEntity request, AvatarUtils.AvatarType type) {
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("FullAvatarDownload", "alice 下载全屏写真 " + request.getFileName() + " isCacheTask " + isCacheTask);
        }
        request.setAvatarType(type);
        if (request.equals(currentRequest)) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.error("bob_avatar", "deny request: \n" + request.toString() + "\n prev: " + (currentRequest == null ? "null" : currentRequest.toString()));
            }
            // A duplicate still replaces the stored reference, although it is equal by equals.
            currentRequest = request;
            return true;
        }
        // Unsubscribing the older pipeline keeps its result away from preHandler when it finishes
        // later.
        if (currentSubscription != null && !currentSubscription.isUnsubscribed()) {
            currentSubscription.unsubscribe();
        }
        currentRequest = request;
        final AvatarTaskEntity task = new AvatarTaskEntity();
        task.setNeedNotify(needNotify);
        task.setQueryEntity(request);
        // isCacheTask becomes the task's done flag; every caller in this class passes false.
        task.setDone(isCacheTask);

        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("bob_avatar", task.toString());
        }
        // observeOn moves both the map step and the subscriber onto an io thread, so the database
        // and file work below runs off the caller's thread.
        currentSubscription = Observable.just(task)
                .observeOn(Schedulers.io())
                .map(new Func1<AvatarTaskEntity, AvatarTaskEntity>() {

                    @Override
                    public AvatarTaskEntity call(AvatarTaskEntity entity) {
                        return handleRequest(entity);
                    }

                    private AvatarTaskEntity handleRequest(AvatarTaskEntity entity) {
                        if (LogUtils.isReportEnabled()) {
                            LogUtils.debug("bob_avatar", "handleRequest: " + entity.toString());
                        }
                        // Any exception is passed on to the error callback, so a half-filled task
                        // never reaches the next step.
                        try {
                            KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
                            // The tag is the wrapper's source, or "未知" when nothing is playing.
                            entity.getQueryEntity().tag = (wrapper == null ? "未知" : wrapper.getSource());
                            if (wrapper != null && wrapper.getKgmusic() instanceof LocalMusic) {
                                // isVerified is set only for local tracks, and only when their
                                // music type is 1.
                                entity.getQueryEntity().isVerified = 1 == (((LocalMusic) wrapper.getKgmusic()).getMusictype());
                            }
                            entity.getQueryEntity().setNetPlay(PlaybackServiceUtil.isOnlinePlaying());
                            // The current track is inserted into the music table only when no row
                            // matches its mix id or hash.
                            if (wrapper != null && MusicDao.findByMixIdOrHash(wrapper.getMixId(), wrapper.getHashValue()) == null) {
                                MusicDao.insertMusic(wrapper.getKgmusic());
                            }
                            fillRequest(entity);
                        } catch (Exception e) {
                            // 出错时交给错误回调
                            throw new RuntimeException(e);
                        }
                        return entity;
                    }
                })
                .subscribe(new Action1<AvatarTaskEntity>() {
                    @Override
                    public void call(AvatarTaskEntity request) {
                        if (LogUtils.isReportEnabled()) {
                            LogUtils.debug("bob_avatar", "filtered data: " + request);
                        }
                        AvatarAlbumInfo albumEntity = request.getAlbumInfo();
                        // When album info has image names or URLs, a synthetic path entity is
                        // built from it. Each URL is wrapped in an entry with null extra fields,
                        // and the entity goes in at index 0.
                        if (albumEntity != null && (!isEmpty(albumEntity.getImageNames()) || !isEmpty(albumEntity.getImageUrls()))) {
                            List<String> fakeUrls = albumEntity.getImageUrls();
                            List<AvatarPathEntity.UrlEntry> urlEntries = null;
                            if (fakeUrls != null) {
                                urlEntries = new ArrayList<>(fakeUrls.size());
                                for (String url : fakeUrls) {
                                    AvatarPathEntity.UrlEntry entry = new AvatarPathEntity.UrlEntry(url, null, null);
                                    urlEntries.add(entry);
                                }
                            }
                            List<AvatarPathEntity> entities = request.getAvatarPathEntityList();
                            AvatarPathEntity pathEntity = new AvatarPathEntity();
                            pathEntity.setAuthorId(albumEntity.getAlbumId());
                            pathEntity.setUrlList(urlEntries);
                            pathEntity.setPathList(albumEntity.getImageNames());
                            pathEntity.setAlbumId(albumEntity.getAlbumId());
                            // The avatar and author fields are copied from the current first
                            // entity before the insert, because afterwards that entity is at index
                            // 1.
                            fillFromFirst(request, pathEntity);
                            entities.add(0, pathEntity);
                        }
                        preHandler.handle(request);
                    }

                    private void fillFromFirst(AvatarTaskEntity request, AvatarPathEntity pathEntity) {
                        //补充信息到专辑封面
                        List<AvatarPathEntity> entities = request.getAvatarPathEntityList();
                        if (entities != null && entities.size() > 0) {
                            AvatarPathEntity second = entities.get(0);
                            if (second != null) {
                                pathEntity.setSmallAvatarUrl(second.getSmallAvatarUrl());
                                pathEntity.setSmallAvatarPath(second.getSmallAvatarPath());
                                pathEntity.setAuthorName(second.getAuthorName());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors, including the RuntimeException thrown by handleRequest, are only
                        // logged, and preHandler is not called for that task.
                        if (LogUtils.isReportEnabled()) {
                            LogUtils.error(e.getMessage());
                        }
                    }
                });
        return false;
    }

    public void clearCurrentRequest() {
        currentRequest = null;
    }

    private void fillAlbumId(AvatarTaskEntity request) {
        AvatarQueryEntity query = request.getQueryEntity();
        // The album is looked up by file name, hash and timestamp only when there is no positive
        // id and a hash or file name exists. For example, an id of 0 with hash "h" triggers the
        // lookup, and the result is kept only if its id is positive.
        if (query.getAlbumId() <= 0 && (!TextUtils.isEmpty(query.getHash()) || !TextUtils.isEmpty(query.getFileName()))) {
            //根据name, hash查询
            AvatarAlbumEntity albumEntity = AlbumClassificationDao.getAlbumInfoByName(query.getFileName(), query.getHash(), query.getTimestamp());
            if (albumEntity != null && albumEntity.getAlbumId() > 0) {
                query.setAlbumId(albumEntity.getAlbumId());
                query.setAlbumName(albumEntity.getAlbumName());
            }
        }
        // With a positive id, a missing name is looked up by id, and the id is written back to the
        // music table for this file and hash.
        if (query.getAlbumId() > 0) {
            if (TextUtils.isEmpty(query.getAlbumName())) {
                AvatarAlbumEntity albumEntity = AlbumClassificationDao.getAlbumInfoById(query.getAlbumId());
                if (albumEntity != null && !TextUtils.isEmpty(albumEntity.getAlbumName())) {
                    //根据id查询
                    query.setAlbumName(albumEntity.getAlbumName());
                }
            }
            MusicDao.updateAlbumId(query.getFileName(), query.getHash(), query.getAlbumId(), query.getTimestamp());
        }
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("bob_avatar", "fill albumId: " + query.getAlbumId());
        }
    }

    // 任务分发
    private AvatarTaskEntity fillRequest(AvatarTaskEntity request) throws Exception {
        //先处理专辑
        fillAlbumId(request);
        // The album id must be resolved first, because the local loaders and the filter read it
        // through the task.
        RequestState state = new RequestState(request);
        AvatarLoaders.loadLocal(state);
        boolean isFinished = AvatarRequestFilter.filterRequest(state);
        // refreshCover is the inverse of the filter's result.
        state.setRefreshCover(!isFinished);
        // Remote loading happens only on Wi-Fi, and then only for automatic queries or when the
        // filter reported finished.
        if (NetworkUtil.isWifiConnected(KGCommonApplication.getContext())) {
            if (request.getQueryEntity().isAuto() || !state.isRefreshCover()) {
                AvatarLoaders.loadRemote(state);
            }
        }
        // For manual queries of type None or Run, every path entity's URL list is cleared before
        // the file steps, leaving only the paths already known.
        if (!request.getQueryEntity().isAuto()
                && (request.getAvatarType() == AvatarUtils.AvatarType.None
                || request.getAvatarType() == AvatarUtils.AvatarType.Run)) {
            List<AvatarPathEntity> previousList = request.getAvatarPathEntityList();
            if (previousList != null) {
                for (AvatarPathEntity entity : previousList) {
                    entity.setUrlList(null);
                }
            }
        }
        // These four file steps run in this order after all loading is done.
        AvatarFiles.removeExistingFiles(request);
        AvatarFiles.prepareFullScreenPreDownload(request);
        AvatarFiles.prepareFirstSingerDownload(request);
        AvatarFiles.applyDownloadPolicy(request);
        return request;
    }

    /**
     * Treats null the same as an empty collection.
     */
    private static boolean isEmpty(Collection c) {
        return c == null || c.size() == 0;
    }

    /**
     * Mutable state for a single fillRequest run. It holds the task plus two flags, which the
     * loaders, the filter and fillRequest read and write in turn.
     */
    public final class RequestState {

        private AvatarTaskEntity request;

        private boolean refreshCover = false;
        private boolean finished = false;

        public RequestState(AvatarTaskEntity request) {
            this.request = request;
        }

        public AvatarTaskEntity getRequest() {
            return request;
        }

        public void setRefreshCover(boolean refreshCover) {
            this.refreshCover = refreshCover;
        }

        public boolean isRefreshCover() {
            return refreshCover;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public boolean isFinished() {
            return finished;
        }
    }

}
