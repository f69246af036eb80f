/*
 * Parses the avatar service's JSON body into author avatar entities and album records, and records
 * a result code for the caller. The HTTP client reports the response code and then hands the body
 * to setContext, which picks one of two response shapes. The extended-info shape is mapped with
 * Gson into beans and walked by parseDataBean, parseAlbumInfo and parseAuthorBean. The plain shape
 * is walked by parseResponseArray, parseAlbumList and parseAuthors. Both paths choose between type
 * 4 and type 5 image lists, trim the URL entries through the avatar file helpers and add at most
 * one entity per author id; setLocalScan must be called before the body arrives.
 */
package app.avatar.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.framework.avatar.entity.AudioExtendInfoEntity;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.util.LogUtils;
import app.album.classification.AvatarDao;
import app.avatar.AvatarFiles;
import app.avatar.AvatarPaths;
import app.avatar.AvatarUrls;
import app.avatar.entity.AvatarAlbumInfo;
import app.exception.ExceptionReporter;
import app.singer.avatar.SingerImageUtils;
import network.client.DownloadTask2;
import network.client.ResponseType;
import network.client.request.ResponseHandler;
import app.common.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvatarResponseParser implements ResponseHandler<Object>, DownloadTask2.HeaderListener, DownloadTask2.ResponseHeaderListener {
    /**
     * Set by onResponseCode before the body arrives and passed along with every exception report.
     */
    public int responseCode;
    /**
     * Stays 0 when parsing succeeds. It is set to one of the reporter's codes on an empty body, a
     * status of 0, empty data or an author without usable images, and it is never reset, so the
     * last failure set wins.
     */
    public int resultCode = 0;
    /**
     * Holds at most one entity per author id, which addEntity enforces.
     */
    public List<AvatarPathEntity> entities = new ArrayList<AvatarPathEntity>(1);
    public List<AvatarAlbumInfo> albums = new ArrayList<AvatarAlbumInfo>(1);
    public boolean fullScreen;
    public ExceptionReporter reporter;
    /**
     * Kept so that reports for later author failures can include the raw body.
     */
    public String jsonContent;
    public AudioExtendInfoEntity extendInfo;
    /**
     * Selects the extended-info response shape in setContext; it stays false unless setLocalScan
     * runs while the rollout check passes.
     */
    public boolean localScan;
    public String logTag = "FullScreenResponsePackage";

    /**
     * fullScreen affects the image limit in parseAuthors only; parseAuthorBean always uses the
     * non-full-screen limit.
     */
    public AvatarResponseParser(ExceptionReporter reporter, boolean isValid, boolean fullScreen) {
        this.reporter = reporter;
        this.fullScreen = fullScreen;
    }

    public List<AvatarAlbumInfo> getAlbums() {
        return albums;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public ResponseType getResponseType() {
        return ResponseType.JSON;
    }

    @Override
    public void getResponseData(Object response) {
    }

    @Override
    public boolean onHeaders(Header[] headers) {
        return true;
    }

    @Override
    public boolean onContentType(String contentType) {
        return true;
    }

    /**
     * Only an empty or missing body is reported and sets the result code; other content errors
     * leave the parser unchanged.
     */
    @Override
    public void onContentException(int status, String message, int size, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            reporter.reportException(ExceptionReporter.avatarObjectId, "", size);
            resultCode = ExceptionReporter.avatarObjectId;
        }
    }

    @Override
    public void onHeaderException(int status, String response, int contentSize, Header[] headers) {
    }

    @Override
    public boolean onResponseCode(int responseCode) {
        this.responseCode = responseCode;
        return true;
    }

    @Override
    public void setContext(byte[] context) {
        try {
            // The bytes are decoded with the platform default charset.
            jsonContent = new String(context);
            // Parsed even on the extended-info path, so a body that is not a JSON object fails
            // here and ends in the catch below.
            JSONObject json = new JSONObject(jsonContent);
            if (LogUtils.toastEnabled) {
                LogUtils.debug(logTag, "jsonContent: " + jsonContent);
            }
            // Extended-info shape: the whole body is mapped to beans and each data item is parsed
            // in order; a null mapping result leaves all lists and the result code unchanged.
            if (localScan) {
                extendInfo = new Gson().fromJson(jsonContent, AudioExtendInfoEntity.class);
                if (extendInfo != null) {
                    // A status of 0 is treated as a failed response: it is reported and parsing
                    // stops with no entities or albums.
                    if (extendInfo.getStatus() == 0) {
                        resultCode = ExceptionReporter.avatarEventId;
                        reporter.reportException(resultCode, jsonContent, responseCode);
                        return;
                    }
                    // Empty data sets the error code but, unlike a zero status, is not reported.
                    if (extendInfo.getData() == null || extendInfo.getData().isEmpty()) {
                        resultCode = ExceptionReporter.avatarErrorEventId;
                        return;
                    }
                    for (AudioExtendInfoEntity.DataBean dataBean : extendInfo.getData()) {
                        parseDataBean(dataBean);
                    }
                }
            } else {
                // getInt throws when status is missing or not numeric, which ends in the catch
                // below with resultCode left unchanged.
                int status = json.getInt("status");
                if (status == 0) {
                    resultCode = ExceptionReporter.avatarEventId;
                    reporter.reportException(resultCode, jsonContent, responseCode);
                    return;
                }
                // optJSONArray gives null for a missing or non-array data value, and both are
                // treated like an empty array.
                JSONArray array = json.optJSONArray("data");
                if (array == null || array.length() == 0) {
                    resultCode = ExceptionReporter.avatarErrorEventId;
                    return;
                }
                parseResponseArray(array);
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }


    /**
     * Ignored when the rollout check fails, so the extended-info shape can be chosen only while
     * the rollout applies; it must run before setContext.
     */
    public void setLocalScan(boolean localScan) {
        if (AvatarRequestExecutor.isRolloutEnabled()) {
            this.localScan = localScan;
        }
    }

    /**
     * Turns each author object of a plain-shape element into one entity. The image list comes from
     * key 4 when it is present and non-empty, otherwise from key 5, except for authors the DAO
     * marks as upgraded to 720, which read key 4 only. An author without an imgs object or any
     * usable list still gets an entity holding just the small avatar URL, is marked as last
     * downloaded, and sets and reports the error code.
     */
    public final void parseAuthors(JSONObject item) throws JSONException {
        Object author = item.get("author");
        // get throws JSONException when the author key is missing, which aborts the rest of the
        // body through setContext's catch; a non-array author value skips this element.
        if (author == null || author instanceof JSONArray) {
            JSONArray authors = item.getJSONArray("author");
            int size = authors.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonNode = authors.getJSONObject(i);
                String name = jsonNode.optString("author_name", "");
                String urlTemplate = jsonNode.optString("sizable_avatar", "");
                int authorId = jsonNode.optInt("author_id", 0);
                AvatarPathEntity entity = new AvatarPathEntity();
                entity.setAuthorId(authorId);
                entity.setAuthorName(name);
                entity.setSmallAvatarUrl(AvatarUrls.fillDefaultSizeTemplate(urlTemplate));
                JSONObject imgs = jsonNode.optJSONObject("imgs");
                // Without imgs the author keeps only its small avatar URL, and the last download
                // is marked before the entity is added.
                if (imgs == null) {
                    AvatarDao.markLastDownload(authorId, name);
                    addEntity(entity);
                    resultCode = ExceptionReporter.avatarErrorEventId;
                    reporter.reportException(resultCode, jsonContent, responseCode);
                    continue;
                }
                // For an upgraded author only key 4 is read; if that key is missing the author
                // takes the error path below.
                boolean use720 = AvatarDao.hasUpdatedTo720(authorId, name);
                int count = 0;
                JSONArray avatars = null;
                if (use720) {
                    avatars = imgs.optJSONArray("4");
                    count = avatars != null ? avatars.length() : 0;
                } else {
                    if (imgs.has("4")) {
                        avatars = imgs.optJSONArray("4");
                        count = avatars != null ? avatars.length() : 0;
                    }
                    // type "4" images are treated as 720 avatars even when not yet upgraded
                    if (count > 0) {
                        use720 = true;
                    } else {
                        // Falling back to key 5 keeps use720 false, so those URLs are rebuilt
                        // below and sorted rather than reversed.
                        avatars = imgs.optJSONArray("5");
                        count = avatars != null ? avatars.length() : 0;
                    }
                }

                // Reached when no list exists for the chosen key; a present but empty array does
                // not come here and yields an entity with no URLs.
                if (avatars == null) {
                    AvatarDao.markLastDownload(authorId, name);
                    addEntity(entity);
                    resultCode = ExceptionReporter.avatarErrorEventId;
                    reporter.reportException(resultCode, jsonContent, responseCode);
                    continue;
                }
                List<AvatarPathEntity.UrlEntry> urlList = new ArrayList<AvatarPathEntity.UrlEntry>(4);
                for (int j = 0; j < count; j++) {
                    JSONObject imgInfo = avatars.getJSONObject(j);
                    String url = imgInfo.optString("sizable_portrait", "");
                    // The name is the text after the last slash, e.g. .../abcdefgh123.jpg gives
                    // abcdefgh123.jpg; with no slash the whole URL is used.
                    String name2 = url.substring(url.lastIndexOf("/") + 1);
                    // The first eight characters of the name go to the URL builder; non-720 names
                    // must be longer than that, and empty names are skipped.
                    if (!TextUtils.isEmpty(name2) && (use720 || name2.length() > 8)) {
                        String urlTemp = AvatarUrls.getAvatarUrl(name2.substring(0, 8), name2, use720);
                        String urlOrigin;
                        // 720 entries keep the response URL, the file hash and the built URL;
                        // other entries keep only the built URL, in the first slot.
                        if (use720) {
                            urlOrigin = imgInfo.optString("file_hash");
                        } else {
                            url = urlTemp;
                            urlTemp = null;
                            urlOrigin = null;
                        }
                        urlList.add(new AvatarPathEntity.UrlEntry(url, urlOrigin, urlTemp));
                    }
                }

                String pngName = AvatarPaths.buildAvatarName(AppConstants.AVATAR_DIR, authorId);
                List<AvatarPathEntity.UrlEntry> saveList;
                if (use720) {
                    // 720 lists are reversed from response order before the full-screen selector
                    // picks files up to the image limit.
                    Collections.reverse(urlList);
                    saveList = AvatarFiles.selectFullScreenAvatars(urlList, pngName, SingerImageUtils.getMaxImageCount(this.fullScreen));
                } else {
                    // Non-720 entries are sorted by URL in descending order, e.g. b.jpg before
                    // a.jpg; a null URL makes the comparison throw, and the catch then treats the
                    // pair as equal.
                    Collections.sort(urlList, new Comparator<AvatarPathEntity.UrlEntry>() {
                        @Override
                        public int compare(AvatarPathEntity.UrlEntry lhs, AvatarPathEntity.UrlEntry rhs) {
                            try {
                                return rhs.url.compareTo(lhs.url);
                            } catch (Exception e) {
                                return 0;
                            }
                        }
                    });
                    saveList = AvatarFiles.selectAvatarsToDownload(urlList, pngName, SingerImageUtils.getMaxImageCount(this.fullScreen));
                }

                // The entity is added even when the selected list is empty.
                entity.set720Avatar(use720);
                entity.setUrlList(saveList);
                addEntity(entity);
            }
        }
    }


    /**
     * Processes one extended-info data item, album info first and then each author; null items and
     * empty author lists are skipped.
     */
    public final void parseDataBean(AudioExtendInfoEntity.DataBean data) {
        if (data != null) {
            AudioExtendInfoEntity.DataBean.AlbumInfoBean album_info = data.getAlbum_info();
            if (album_info != null) {
                parseAlbumInfo(album_info);
            }
            if (data.getAuthors() != null && data.getAuthors().size() > 0) {
                List<AudioExtendInfoEntity.DataBean.AuthorsBean> authors = data.getAuthors();
                for (AudioExtendInfoEntity.DataBean.AuthorsBean bean : authors) {
                    parseAuthorBean(bean);
                }
            }
        }
    }

    public final void parseAlbumInfo(AudioExtendInfoEntity.DataBean.AlbumInfoBean bean) {
        if (bean == null) {
            return;
        }
        // Albums need a positive id, a cover and a name, and incomplete ones are dropped without
        // an error code, unlike the plain shape, which keeps every album with default values.
        if (bean.getAlbum_id() <= 0 || TextUtils.isEmpty(bean.getCover()) || TextUtils.isEmpty(bean.getAlbum_name())) {
            return;
        }

        AvatarAlbumInfo albumInfo = new AvatarAlbumInfo();
        String name = bean.getAlbum_name();
        String cover = bean.getCover();
        int id = bean.getAlbum_id();
        albumInfo.setAlbumName(name);
        albumInfo.setAlbumId(id);
        albumInfo.setAlbumUrl(AvatarUrls.fillSizeTemplate(cover));
        albums.add(albumInfo);
    }


    /**
     * Extended-info counterpart of parseAuthors, where images arrive as typed beans split into
     * type 4 and type 5. Authors missing a base, a name, a positive id, an avatar template or any
     * images are skipped with no entity or error code, while authors whose images have no usable
     * type take the error path.
     */
    public final void parseAuthorBean(AudioExtendInfoEntity.DataBean.AuthorsBean bean) {
        if (bean.getBase() == null) {
            return;
        }
        String name = bean.getBase().getAuthor_name();
        int id = bean.getBase().getAuthor_id();
        String urlTemplate = bean.getBase().getAvatar();
        if (TextUtils.isEmpty(name) || id <= 0 || TextUtils.isEmpty(urlTemplate)) {
            return;
        }
        if (bean.getImgs() == null || bean.getImgs().size() <= 0) {
            return;
        }
        AvatarPathEntity entity = new AvatarPathEntity();
        entity.setAuthorId(id);
        entity.setAuthorName(name);
        entity.setSmallAvatarUrl(AvatarUrls.fillDefaultSizeTemplate(urlTemplate));
        List<AudioExtendInfoEntity.DataBean.AuthorsBean.ImgsBean> type4s = new ArrayList<AudioExtendInfoEntity.DataBean.AuthorsBean.ImgsBean>();
        List<AudioExtendInfoEntity.DataBean.AuthorsBean.ImgsBean> type5s = new ArrayList<AudioExtendInfoEntity.DataBean.AuthorsBean.ImgsBean>();
        for (AudioExtendInfoEntity.DataBean.AuthorsBean.ImgsBean singleImg : bean.getImgs()) {
            // Images of any other type are ignored.
            if (singleImg.getType() == 4) {
                type4s.add(singleImg);
            } else if (singleImg.getType() == 5) {
                type5s.add(singleImg);
            }
        }
        boolean is720 = false;
        List<AudioExtendInfoEntity.DataBean.AuthorsBean.ImgsBean> resultSortedList = new ArrayList<AudioExtendInfoEntity.DataBean.AuthorsBean.ImgsBean>();
        // An upgraded author with no type 4 image takes the error path even when type 5 images
        // exist.
        if (AvatarDao.hasUpdatedTo720(id, name)) {
            if (type4s.size() > 0) {
                resultSortedList.addAll(type4s);
                is720 = true;
            } else {
                AvatarDao.markLastDownload(id, name);
                addEntity(entity);
                resultCode = ExceptionReporter.avatarErrorEventId;
                reporter.reportException(resultCode, jsonContent, responseCode);
                return;
            }
        } else {
            if (type4s.size() > 0) {
                resultSortedList.addAll(type4s);
                is720 = true;
            } else if (type5s.size() > 0) {
                resultSortedList.addAll(type5s);
            }
        }
        // Reached when neither type is present, e.g. when every image has some other type.
        if (resultSortedList.isEmpty()) {
            AvatarDao.markLastDownload(id, name);
            addEntity(entity);
            resultCode = ExceptionReporter.avatarErrorEventId;
            reporter.reportException(resultCode, jsonContent, responseCode);
            return;
        }

        String urlOrigin = null;
        List<AvatarPathEntity.UrlEntry> urlList = new ArrayList<AvatarPathEntity.UrlEntry>(4);
        for (AudioExtendInfoEntity.DataBean.AuthorsBean.ImgsBean imgsBean : resultSortedList) {
            String url = imgsBean.getFile();
            String file_hash = imgsBean.getHash();
            if (!TextUtils.isEmpty(url)) {
                // The size placeholder becomes 480, e.g. .../{size}/x.jpg turns into
                // .../480/x.jpg; for 720 entries the same URL also fills the third slot.
                urlOrigin = url.replace("{size}", "480");
                String urlTemp = null;
                if (is720) {
                    urlTemp = urlOrigin;
                }
                urlList.add(new AvatarPathEntity.UrlEntry(urlOrigin, file_hash, urlTemp));
            }
        }

        String pngName = AvatarPaths.buildAvatarName(AppConstants.AVATAR_DIR, id);
        // Unlike parseAuthors, the list keeps response order and always uses the non-full-screen
        // image limit.
        List<AvatarPathEntity.UrlEntry> saveList = AvatarFiles.selectAvatarsToDownload(urlList, pngName, SingerImageUtils.getMaxImageCount(false));
        entity.set720Avatar(is720);
        entity.setUrlList(saveList);
        addEntity(entity);
    }

    /**
     * Non-object elements of data are skipped, and each object adds its albums before its authors.
     */
    public final void parseResponseArray(JSONArray authorArray) throws JSONException {
        for (int i = 0; i < authorArray.length(); i++) {
            Object objectNode = authorArray.get(i);
            if (objectNode != null && objectNode instanceof JSONObject) {
                JSONObject jsonNode = authorArray.getJSONObject(i);
                parseAlbumList(jsonNode);
                parseAuthors(jsonNode);
            }
        }
    }

    /**
     * Every album in the array is kept, even with an empty name, id 0 or an empty template when
     * fields are missing; a non-object array element throws.
     */
    public final void parseAlbumList(JSONObject jsNode) throws JSONException {
        // A missing "album" key skips album parsing for this element.
        Object albumObj = jsNode.opt("album");
        if (albumObj instanceof JSONArray) {
            JSONArray albums = jsNode.getJSONArray("album");
            int count = albums.length();
            for (int i = 0; i < count; i++) {
                AvatarAlbumInfo albumInfo = new AvatarAlbumInfo();
                JSONObject albumObject = albums.getJSONObject(i);
                String name = albumObject.optString("album_name", "");
                String urlTemplate = albumObject.optString("sizable_cover", "");
                int id = albumObject.optInt("album_id", 0);
                albumInfo.setAlbumName(name);
                albumInfo.setAlbumId(id);
                albumInfo.setAlbumUrl(AvatarUrls.fillSizeTemplate(urlTemplate));
                this.albums.add(albumInfo);
            }
        }
    }

    /**
     * Keeps the first entity for each author id and drops later duplicates. Each accepted entity
     * triggers a broadcast of the whole list so far, so listeners see it grow one author at a
     * time.
     */
    public final void addEntity(AvatarPathEntity entity) {
        if (entity == null) {
            return;
        }
        for (AvatarPathEntity avatarPathEntity : entities) {
            if (avatarPathEntity.getAuthorId() == entity.getAuthorId()) {
                return;
            }
        }
        entities.add(entity);
        SingerImageUtils.broadcastAvatars(entities);
    }
}
