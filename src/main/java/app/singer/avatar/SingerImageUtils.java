/*
 * Fetches singer avatar information for a track from a remote service and turns it into
 * AvatarPathEntity records. fetchSingerImage builds the request item and requestSingerImage posts
 * it synchronously along with client and device fields. parseSingerImages then reads the JSON into
 * one entity per author, choosing between image group "4" (720 mode) and group "5", and trims the
 * URL list through AvatarFiles. Each parsed author is recorded in AvatarDao, and the growing list
 * is broadcast after every addition. fetchSingerImage then saves the list via AvatarSyncManager
 * and returns the first author's id and small avatar URL in a holder.
 */
package app.singer.avatar;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.album.classification.AvatarDao;
import app.avatar.AvatarFiles;
import app.avatar.AvatarPaths;
import app.avatar.AvatarUrls;
import app.avatar.image.AvatarUrlHolder;
import app.avatar.sync.AvatarSyncManager;
import app.broadcast.BroadcastHelper;
import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.common.AppConstants;
import app.media.CollectionUtils;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SingerImageUtils {
    /**
     * Blocks on the network call. Returns an empty holder when the request fails or no author
     * comes back; otherwise the holder carries the first author's id and small avatar URL.
     */
    public static AvatarUrlHolder fetchSingerImage(String hash, long albumAudioId, long audioId, String
            filePath) {
        AvatarUrlHolder holder = new AvatarUrlHolder();
        try {
            JSONObject object = new JSONObject();
            object.put("album_audio_id", albumAudioId);
            object.put("audio_id", audioId);
            object.put("hash", hash);
            object.put("filename", filePath);
            JSONArray params = new JSONArray();
            params.put(object);
            Response<ResponseBody> response = requestSingerImage(params, getBaseUrl());
            List<AvatarPathEntity> imageList = parseSingerImages(response);
            // Only the first author feeds the holder, but the whole list is saved.
            if (imageList.size() > 0) {
                AvatarPathEntity entity = imageList.get(0);
                int authorId = entity.getAuthorId();
                holder.onUrlChanged(String.valueOf(authorId));
                holder.setUrl(entity.getSmallAvatarUrl());
                // A zero or negative albumAudioId is passed on as 0.
                AvatarSyncManager.saveAvatars(false, hash, filePath, imageList, null,
                        albumAudioId > 0 ? albumAudioId : 0);
            }
        } catch (Exception e) {
            // Failures while building the JSON or saving leave the holder as filled so far. The
            // message is logged only when LogUtils.toastEnabled is set.
            if (LogUtils.toastEnabled) {
                LogUtils.debug("getSingerImage", "Exception: \n" + e.getMessage());
            }
        }

        return holder;
    }

    /**
     * 请求歌手图片
     */
    public static Response<ResponseBody> requestSingerImage(JSONArray params, String baseUrl) {
        // Stays null when building the request or the call itself throws, so callers get null
        // instead of an exception.
        Response<ResponseBody> response = null;
        try {
            JSONObject jo = new JSONObject();
            jo.put("appid", DeviceUtils.getVersionCode());
            jo.put("clientver", SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
            jo.put("mid", SystemUtils.getHashedDeviceId(KGCommonApplication.getContext()));
            // Client time is sent in whole seconds.
            jo.put("clienttime", System.currentTimeMillis() / 1000);
            String key = MainConfigManager.getInstance().getString(ListenConfigKeys.userSdkAppKeyKey);
            jo.put("key", key);
            // The type list "4,5" matches the two keys parseSingerImages looks up in imgs.
            jo.put("type", "4,5");
            jo.put("data", params);
            JSONObject json = jo;
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json
                    .toString());
            // A new Retrofit client is built on each call, with baseUrl as its only base URL.
            SingerImageApi clieeSyncApi = new Retrofit.Builder()
                    .setModuleName("SingerImage")
                    .addConverterFactory(GsonConverterFactory.create())
                    .setMultiUrl(new String[]{baseUrl})
                    .build()
                    .create(SingerImageApi.class);
            // execute runs the request synchronously on the calling thread.
            response = clieeSyncApi.postRequest(body).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * A null response throws inside the try and is swallowed, so null, failed or bodiless
     * responses all yield an empty list. Any later exception returns the entities gathered up to
     * that point.
     */
    public static List<AvatarPathEntity> parseSingerImages(Response<ResponseBody> response) {
        List<AvatarPathEntity> resultList = new ArrayList<>();
        try {
            if (response.isSuccessful() && response.body() != null) {
                ResponseBody responseBody = response.body();
                // string() consumes the body, so it can be read only once.
                String result = responseBody.string();
                ResponseWrapper wrapResponse = new Gson().fromJson(result, ResponseWrapper.class);
                List<List<AuthorInfo>> dataList = wrapResponse.data;

                if (CollectionUtils.isNotEmpty(dataList)) {
                    for (List<AuthorInfo> authors : dataList) {
                        for (AuthorInfo author : authors) {
                            if (author == null) {
                                continue;
                            }
                            AvatarPathEntity fileInfo = new AvatarPathEntity();
                            fileInfo.setAuthorId(author.authorId);
                            fileInfo.setAuthorName(author.authorName);
                            fileInfo.setSmallAvatarUrl(AvatarUrls.fillDefaultSizeTemplate(author
                                    .sizableAvatar));
                            // An author without imgs is kept with only its id, name and small
                            // avatar URL.
                            if (!CollectionUtils.isNotEmpty(author.imgs)) {
                                saveAvatar(resultList, fileInfo);
                                continue;
                            }

                            // Chooses the image group. If AvatarDao already marks the author as
                            // 720, group "4" is used even when empty. Otherwise a non-empty "4"
                            // switches to 720 mode, and an empty or missing "4" falls back to
                            // group "5" in non-720 mode. Example: no DAO mark, "4" absent and "5"
                            // holding 3 items gives is720 false and num 3.
                            List<ImageInfo> imgList = author.imgs.get("4");
                            int num = imgList != null ? imgList.size() : 0;
                            //优先使用720的
                            boolean is720 = AvatarDao.hasUpdatedTo720(fileInfo.authorId, fileInfo
                                    .authorName);
                            if (!is720) {
                                if (num > 0) {
                                    is720 = true;
                                } else {
                                    imgList = author.imgs.get("5");
                                    num = imgList != null ? imgList.size() : 0;
                                }
                            }
                            // If the chosen group has no images, the author is saved without a URL
                            // list.
                            if (num <= 0) {
                                saveAvatar(resultList, fileInfo);
                                continue;
                            }
                            List<AvatarPathEntity.UrlEntry> oriUrlList = new ArrayList<>(4);
                            for (int i = 0; i < num; i++) {
                                ImageInfo info = imgList.get(i);
                                String localUrl = info.sizablePortrait == null ? "" : info.sizablePortrait;
                                // Takes the name after the last slash, e.g. "a/b/c1d2e3f4g5.jpg"
                                // gives "c1d2e3f4g5.jpg"; a URL with no slash is used whole.
                                int lastIndex = localUrl.lastIndexOf("/");
                                String imgUrl = localUrl.substring(lastIndex + 1);
                                if (TextUtils.isEmpty(imgUrl)) {
                                    continue;
                                }
                                // Non-720 names must exceed 8 characters. A 720 name of 8 or fewer
                                // characters is kept, and its whole name becomes resHash.
                                if (!is720 && imgUrl.length() <= 8) {
                                    continue;
                                }
                                // resHash is the first 8 characters, "c1d2e3f4" in the example
                                // above.
                                String resHash = imgUrl.substring(0, Math.min(8, imgUrl.length()));
                                String avatarUrl = AvatarUrls.getAvatarUrl(resHash, imgUrl, is720);
                                String url;
                                String hash = null;
                                // In 720 mode the entry keeps the server URL, the file hash (empty
                                // if absent) and the built URL. Otherwise the built URL becomes
                                // the main URL, with no hash and no extra URL.
                                if (is720) {
                                    url = localUrl;
                                    hash = info.fileHash == null ? "" : info.fileHash;
                                } else {
                                    url = avatarUrl;
                                    avatarUrl = null;
                                }
                                AvatarPathEntity.UrlEntry urlEntry = new AvatarPathEntity.UrlEntry(url,
                                        hash,
                                        avatarUrl);
                                oriUrlList.add(urlEntry);
                            }
                            String baseName = AvatarPaths.buildAvatarName(AppConstants.AVATAR_BASE_PATH, fileInfo.authorId);
                            List<AvatarPathEntity.UrlEntry> filtered;
                            // 720 entries are reversed from server order; non-720 entries are
                            // sorted by URL in descending string order. Both lists are capped by
                            // getMaxImageCount(false), which gives 5, or 100 or 20 for SoClip.
                            if (is720) {
                                Collections.reverse(oriUrlList);
                                filtered = AvatarFiles
                                        .selectFullScreenAvatars(oriUrlList, baseName, getMaxImageCount
                                                (false));
                            } else {
                                Collections.sort(oriUrlList, new Comparator<AvatarPathEntity.UrlEntry>() {
                                    @Override
                                    public int compare(AvatarPathEntity.UrlEntry lhs, AvatarPathEntity.UrlEntry
                                            rhs) {
                                        try {
                                            // A null url makes compareTo throw, and the pair is
                                            // then treated as equal.
                                            return rhs.url.compareTo(lhs.url);
                                        } catch (Exception e) {
                                            return 0;
                                        }
                                    }
                                });
                                filtered = AvatarFiles
                                        .selectAvatarsToDownload(oriUrlList, baseName, getMaxImageCount(false));
                            }
                            fileInfo.set720Avatar(is720);
                            fileInfo.setUrlList(filtered);
                            saveAvatar(resultList, fileInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return resultList;
    }

    /**
     * Called once per author, so each author is appended to resultList and triggers a fresh
     * broadcast of the whole list: three authors give broadcasts of 1, 2 and 3 entries. AvatarDao
     * records the author as last downloaded before the append.
     */
    public static void saveAvatar(List<AvatarPathEntity> resultList, AvatarPathEntity avatarInfo) {
        AvatarDao.markLastDownload(avatarInfo.authorId, avatarInfo.authorName);
        resultList.add(avatarInfo);
        broadcastAvatars(resultList);
    }

    public static void broadcastAvatars(List<AvatarPathEntity> resultList) {
        // Copied into an ArrayList because putParcelableArrayListExtra takes that type; the copy
        // also fixes the contents sent at this moment.
        ArrayList<AvatarPathEntity> result = new ArrayList<>();
        for (AvatarPathEntity info : resultList) {
            result.add(info);
        }
        Intent intent = new Intent("com.zaltatro.dj.action.author_base_detail");
        intent.putParcelableArrayListExtra("com.zaltatro.dj.action.author_base_detail", result);
        BroadcastHelper.sendBroadcast2(intent);
    }

    /**
     * The SoClip avatar type overrides needFullScreen: 100 images on Wi-Fi, 20 otherwise. Other
     * types get 2 for full screen and 5 otherwise.
     */
    public static int getMaxImageCount(boolean needFullScreen) {

        if (AvatarUtils.getCurrentAvatarType() == AvatarUtils.AvatarType.SoClip) {
            if (NetworkUtil.isWifi(KGCommonApplication.getContext())) {
                return 100;
            } else {
                return 20;
            }
        }
        if (needFullScreen) {
            return 2;
        }
        return 5;
    }

    public static String getBaseUrl() {

        String baseUrl = MainConfigManager.getInstance().getString(ListenConfigKeys.singerCdnByAudioUrlKey);

        // An empty configured URL falls back to the built-in endpoint.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://cdn.example/v1/author_image/audio";
        }

        return baseUrl;
    }

    public interface SingerImageApi {
        @POST(".")
        Call<ResponseBody> postRequest(@Body RequestBody body);
    }

    /**
     * Gson shape of the response; data is a list of author lists, which parseSingerImages flattens
     * into one list.
     */
    public class ResponseWrapper<T> {
        @SerializedName("status")
        private int status;
        @SerializedName("error_code")
        private int errorCode;

        @SerializedName("data")
        private List<List<AuthorInfo>> data;
    }

    /**
     * imgs maps an image group key, "4" or "5" as read by parseSingerImages, to that group's
     * images.
     */
    public class AuthorInfo {
        @SerializedName("author_id")
        public int authorId;
        @SerializedName("author_name")
        public String authorName;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("reshash")
        public String resHash;
        @SerializedName("is_publish")
        public String isPublish;
        @SerializedName("sizable_avatar")
        public String sizableAvatar;
        @SerializedName("imgs")
        public Map<String, List<ImageInfo>> imgs;
    }

    /**
     * One image of an author; sizablePortrait supplies the file name, and fileHash supplies the
     * hash used in 720 mode.
     */
    public class ImageInfo {
        @SerializedName("sizable_portrait")
        public String sizablePortrait;
        @SerializedName("file_hash")
        public String fileHash;
        @SerializedName("filename")
        public String fileName;
    }
}
