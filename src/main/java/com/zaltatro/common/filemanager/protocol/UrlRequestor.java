/*
 * Sends one GET to the tracker and turns the JSON answer into a CommNetSongUrlInfo. getUrl starts
 * the info with the requested hash and quality, takes its URL from buildRequestUrl and runs the
 * call on SleepTimerSettings' primary client. Each failure stops at its own step with its own
 * error type: an HTTP error or a status other than 1 gives ERROR_SERVER, a missing data or url
 * array gives ERROR_NO_URL, and any thrown exception gives ERROR_NETWORK. The request fields are
 * final and set once in the constructor, so one requestor always builds the same URL.
 */
package com.zaltatro.common.filemanager.protocol;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.TrackerExtraParam;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.sign.SleepTimerSettings;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the tracker for the URL of one song file (by hash and quality) and the file's details.
 * getUrl() blocks on the network; it never returns null: a failure comes back as an info whose
 * error type is set.
 */
public class UrlRequestor {
    public static final String TRACKER_URL = "https://trackercdn.service.example/v5/url";

    public final String hash;
    public final String fileName;
    public final int quality;
    public final boolean isKTVListen;
    public final boolean isShortVideoListen;
    public final boolean forceRefresh;
    public final FeeOption feeOption;
    public final boolean trackerV1;
    public final boolean isUGC;
    public final boolean isDJSpecial;
    public final boolean isKTVAccompany;
    public final String musicCloudExtName;
    public final boolean isListenPart;
    public final TrackerExtraParam trackerExtraParam;

    /**
     * Short form with defaults: empty file name, free fee option, no cloud extension name, no
     * extra tracker parameters, and every other flag false.
     */
    public UrlRequestor(String hash, int quality, boolean isKTVListen, boolean forceRefresh, boolean isDJSpecial) {
        this(hash, "", quality, isKTVListen, false, forceRefresh, FeeOption.FREEOPTION, false, false, isDJSpecial, false, null, false, null);
    }

    public UrlRequestor(String hash, String fileName, int quality, boolean isKTVListen, boolean isShortVideoListen, boolean forceRefresh, FeeOption feeOption, boolean trackerV1, boolean isUGC, boolean isDJSpecial, boolean isKTVAccompany, String musicCloudExtName, boolean isListenPart, TrackerExtraParam trackerExtraParam) {
        this.hash = hash;
        this.fileName = fileName;
        this.quality = quality;
        this.isKTVListen = isKTVListen;
        this.isShortVideoListen = isShortVideoListen;
        this.forceRefresh = forceRefresh;
        // Falling back to FREEOPTION lets buildRequestUrl read feeOption's fields without a null
        // check.
        this.feeOption = feeOption == null ? FeeOption.FREEOPTION : feeOption;
        this.trackerV1 = trackerV1;
        this.isUGC = isUGC;
        this.isDJSpecial = isDJSpecial;
        this.isKTVAccompany = isKTVAccompany;
        this.musicCloudExtName = musicCloudExtName;
        this.isListenPart = isListenPart;
        this.trackerExtraParam = trackerExtraParam;
    }

    /**
     * The nine base parameters are always sent. A null hash, module or album id is sent as an
     * empty value, and a null behavior is sent as "play".
     */
    public HttpUrl buildRequestUrl() {
        HttpUrl.Builder builder = HttpUrl.get(TRACKER_URL).newBuilder()
                .addQueryParameter("hash", hash == null ? "" : hash)
                .addQueryParameter("quality", String.valueOf(quality))
                .addQueryParameter("behavior", feeOption.behavior == null ? "play" : feeOption.behavior)
                .addQueryParameter("module", feeOption.module == null ? "" : feeOption.module)
                .addQueryParameter("album_id", feeOption.albumID == null ? "" : feeOption.albumID)
                .addQueryParameter("mix_id", String.valueOf(feeOption.mixId))
                .addQueryParameter("ugc", isUGC ? "1" : "0")
                .addQueryParameter("dj", isDJSpecial ? "1" : "0")
                .addQueryParameter("part", isListenPart ? "1" : "0");
        if (forceRefresh) {
            builder.addQueryParameter("refresh", "1");
        }
        if (!TextUtils.isEmpty(musicCloudExtName)) {
            builder.addQueryParameter("ext", musicCloudExtName);
        }
        // auth and module_id are added as a pair, and only when commonAuth is present.
        if (trackerExtraParam != null && trackerExtraParam.commonAuth != null) {
            builder.addQueryParameter("auth", trackerExtraParam.commonAuth.auth);
            builder.addQueryParameter("module_id", String.valueOf(trackerExtraParam.commonAuth.moduleId));
        }
        return builder.build();
    }

    public CommNetSongUrlInfo getUrl() {
        CommNetSongUrlInfo info = new CommNetSongUrlInfo();
        info.hash = hash;
        info.quality = quality;
        HttpUrl url = buildRequestUrl();
        // The request URL is stored before the call, so it is reported even when the call fails.
        info.setRequestUrl(url.toString());
        Request request = new Request.Builder().url(url).get().build();
        // try-with-resources closes the response on every return path below.
        try (Response response = SleepTimerSettings.getPrimaryClient().newCall(request).execute()) {
            info.statusCode = response.code();
            // The body is read before the status check. A read failure throws and ends as
            // ERROR_NETWORK.
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                info.setErrorType(BaseNetSongUrlInfo.ERROR_SERVER);
                info.setErrorMessage("http " + response.code());
                return info;
            }
            // A body that is not JSON throws here and is reported as ERROR_NETWORK, not
            // ERROR_SERVER.
            JSONObject json = new JSONObject(body);
            // optInt returns 0 for a missing status, so an answer without one counts as refused. A
            // missing error_code becomes netEID "0".
            if (json.optInt("status") != 1) {
                info.setErrorType(BaseNetSongUrlInfo.ERROR_SERVER);
                info.netEID = String.valueOf(json.optInt("error_code"));
                info.setErrorMessage(json.optString("error_msg"));
                return info;
            }
            JSONObject data = json.optJSONObject("data");
            JSONArray urls = data == null ? null : data.optJSONArray("url");
            if (urls == null || urls.length() == 0) {
                info.setErrorType(BaseNetSongUrlInfo.ERROR_NO_URL);
                info.setErrorMessage("no url");
                return info;
            }
            // The first entry becomes the main URL and the rest become spares in order. With three
            // URLs, url is entry 0 and spareUrls holds entries 1 and 2.
            info.setUrl(urls.optString(0));
            for (int i = 1; i < urls.length(); i++) {
                info.spareUrls.add(urls.optString(i));
            }
            // The requested hash is kept when data has none. A missing size, bit rate or duration
            // reads as 0.
            info.hash = data.optString("hash", hash);
            info.fileSize = data.optLong("filesize");
            info.bitRate = data.optInt("bitrate");
            info.extName = data.optString("extname");
            info.duration = data.optLong("timelength");
        } catch (Exception e) {
            // A statusCode already set before the exception is kept.
            info.setErrorType(BaseNetSongUrlInfo.ERROR_NETWORK);
            info.setErrorMessage(String.valueOf(e.getMessage()));
        }
        return info;
    }
}
