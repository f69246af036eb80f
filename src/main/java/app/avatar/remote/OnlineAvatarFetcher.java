/*
 * Fills a request from the remote avatar service. When the query names a selected author id, it
 * builds one entity from that choice and stores it on the task. The entity's URLs come from the
 * query, and its small avatar comes from a cached file or, failing that, from a fetch by author
 * id. Otherwise it builds a song payload from the query, runs it through the request executor with
 * exceptions rethrown, and passes the resulting bundle with the request to the sync manager. Each
 * instance owns one exception reporter that all its calls share.
 */
package app.avatar.remote;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.util.FileUtils;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import app.album.classification.AvatarDao;
import app.avatar.AvatarPaths;
import app.avatar.display.model.AvatarBundle;
import app.avatar.display.model.AvatarState;
import app.avatar.entity.AvatarQueryEntity;
import app.avatar.entity.AvatarTaskEntity;
import app.avatar.sync.AvatarRequestManager;
import app.avatar.sync.AvatarSyncManager;
import app.exception.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OnlineAvatarFetcher implements AvatarFetcher {
    public ExceptionReporter exceptionReporter;

    public OnlineAvatarFetcher() {
        exceptionReporter = new ExceptionReporter(KGCommonApplication.getContext());
    }

    @Override
    public void fetch(AvatarRequestManager.RequestState request) throws Exception {
        AvatarTaskEntity avatarTaskEntity = request.getRequest();
        AvatarQueryEntity queryEntity = avatarTaskEntity.getQueryEntity();
        int selAvatarId = queryEntity.getSelAvatarId();
        // A positive selected id means an author was chosen, so no song lookup is made and the
        // sync manager is not called.
        if (selAvatarId > 0) {
            resolveAuthorAvatars(avatarTaskEntity, queryEntity);
        } else {
            AvatarBundle bundle = fetchSongInfo(queryEntity);
            AvatarSyncManager.syncAvatars(request, bundle);
        }
    }

    /**
     * Builds the song lookup payload. Auto queries add only the artist name to mixSongId; other
     * queries add the album id when positive, the hash or an empty string, a matcher name derived
     * from the file name, and album_audio_id when the timestamp is positive.
     */
    public final AvatarBundle fetchSongInfo(AvatarQueryEntity queryEntity) throws Exception {
        JSONObject payload = new JSONObject();
        // mixSongId carries the query's timestamp value; a positive value selects the mix form of
        // the request when the rollout check passes.
        payload.put("mixSongId", queryEntity.getTimestamp());
        if (queryEntity.isAuto()) {
            payload.put("author_name", queryEntity.getArtistName());
        } else {
            if (queryEntity.getAlbumId() > 0) {
                payload.put("album_id", queryEntity.getAlbumId());
            }
            payload.put("hash", TextUtils.isEmpty(queryEntity.getHash()) ? "" : queryEntity.getHash());
            String fileName = queryEntity.getFileName();
            String matcherName = AvatarPaths.getArtistTitle(fileName);
            payload.put("filename", matcherName);
            logMatchMismatch(fileName, matcherName, queryEntity);
            if (queryEntity.getTimestamp() > 0) {
                payload.put("album_audio_id", queryEntity.getTimestamp());
            }
        }
        AvatarState state = new AvatarState();
        state.payload = payload;
        queryEntity.isAuto();
        // The net-play flag becomes the state's isValid, which the executor hands to the parser
        // constructor.
        state.isValid = queryEntity.isNetPlay();
        return execute(state);
    }

    /**
     * Builds a debug message only when the matcher name differs from the file name, and logs it
     * only when debug toasts are enabled.
     */
    public final void logMatchMismatch(String fileName, String matcherName, AvatarQueryEntity avatarQueryEntity) {
        if (!TextUtils.equals(fileName, matcherName)) {
            String msg = "fileName=".concat(fileName).concat(" matcherName=").concat(matcherName).
                    concat(" hash=").concat(String.valueOf(avatarQueryEntity.getHash())).
                    concat(" mixid=").concat(String.valueOf(avatarQueryEntity.getTimestamp())).
                    concat(" isLocalScanMusic=").concat(String.valueOf(avatarQueryEntity.isVerified)).
                    concat(" musicSource=").concat(String.valueOf(avatarQueryEntity.tag)).
                    concat(" originAuthorId=").concat(String.valueOf(avatarQueryEntity.getOriginAuthorId()));
            if (LogUtils.toastEnabled) {
                LogUtils.debug("yybArtistMatcher", "analyzeArtMatchIssue: " + msg);
            }
        }
    }

    /**
     * When the id is 0, Preconditions.fail is called and null is returned if it comes back; any
     * other id, negative included, is sent as author_id.
     */
    public List<AvatarPathEntity> fetchByAuthorId(int authorId) throws Exception {
        if (authorId == 0) {
            Preconditions.fail("author == 0");
            return null;
        } else {
            JSONObject payload = new JSONObject();
            payload.put("author_id", authorId);
            AvatarState state = new AvatarState();
            state.payload = payload;
            // Author lookups always send isValid false.
            state.isValid = false;
            return execute(state).pathEntities;
        }
    }

    /**
     * needThrow is true here, so network errors propagate out of fetch and fetchByAuthorId to the
     * caller.
     */
    public AvatarBundle execute(AvatarState state) throws Exception {
        return AvatarRequestExecutor.execute(state, exceptionReporter, true);
    }


    /**
     * Builds the single entity for a chosen author. The small avatar comes from the cached PNG
     * when that file exists, otherwise from the first entity of an author-id fetch. Each selected
     * URL is paired with the origin URL at the same index, or with null when the origin list is
     * shorter. Finally the DAO records the choice with the summed sizes of the path and URL lists.
     */
    public final void resolveAuthorAvatars(AvatarTaskEntity avatarTaskEntity, AvatarQueryEntity avatarQueryEntity) throws
            Exception {
        int authorId = avatarQueryEntity.getSelAvatarId();
        String path = AvatarPaths.getPngPathById(authorId);
        List<AvatarPathEntity> list = new ArrayList<AvatarPathEntity>(1);
        AvatarPathEntity entity = new AvatarPathEntity();
        if (!FileUtils.exists(path)) {
            // This extra network call happens only when no cached PNG exists, and its result is
            // used just for the small avatar URL.
            List<AvatarPathEntity> fetched = fetchByAuthorId(avatarQueryEntity.getSelAvatarId());
            if (fetched != null && fetched.size() > 0) {
                AvatarPathEntity first = fetched.get(0);
                entity.setSmallAvatarUrl(first.getSmallAvatarUrl());
            }
            Preconditions.discard(fetched);
        } else {
            entity.setSmallAvatarPath(path);
        }
        List<String> avatarUrls = avatarQueryEntity.getSelAvatarUrls();
        List<String> originUrls = avatarQueryEntity.getOriginAvatarUrls();
        List<AvatarPathEntity.UrlEntry> urlEntries = null;
        // A null selected list leaves the entity's URL list null rather than empty; e.g. three
        // selected URLs with two origin URLs give origins o0, o1 and null.
        if (avatarUrls != null) {
            urlEntries = new ArrayList<AvatarPathEntity.UrlEntry>(avatarUrls.size());
            int index = 0;
            String origin;
            for (String url : avatarUrls) {
                if (originUrls != null && index < originUrls.size()) {
                    origin = originUrls.get(index);
                } else {
                    origin = null;
                }
                urlEntries.add(new AvatarPathEntity.UrlEntry(url, origin, null));
                index++;
            }
        }
        entity.setAuthorName(avatarQueryEntity.getArtistName());
        entity.setAuthorId(avatarQueryEntity.getSelAvatarId());
        entity.setUrlList(urlEntries);
        // The 720 flag follows the query's local flag instead of any response data.
        entity.set720Avatar(avatarQueryEntity.isLocal());
        list.add(entity);
        AvatarDao.markAvatarDownFromUser(entity.getAuthorId(), entity.getAuthorName(), AvatarSyncManager.sizeOf(entity.getPathList()) + AvatarSyncManager.sizeOf(entity.getUrlList()));
        // The task's list is replaced with this one entity, which the caller reads after fetch
        // returns.
        avatarTaskEntity.setAvatarPathEntityList(list);
    }
}
