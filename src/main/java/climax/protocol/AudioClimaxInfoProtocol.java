/*
 * Fetches highlight segments for a batch of tracks with one GET request and returns them as
 * AudioClimaxInfo objects. fetchClimaxInfo stores the hash and id lists on the instance, then
 * builds a RequestTask and a ResponseHandler, runs them through a legacy HttpClient and asks the
 * handler to fill the result list. Both inner classes read those shared lists, so the lists must
 * be set before RequestTask is constructed, because it captures the hash count then. The handler
 * pairs each response entry with the hash at the same index, so the response order must follow the
 * request order.
 */
package climax.protocol;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;

import app.account.CommonSettingPrefs;
import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.env.CommonEnvManager;
import app.user.model.LoginInfo;
import app.util.LogUtils;
import app.util.SystemUtils;
import climax.model.AudioClimaxInfo;
import network.client.HttpClient;
import request.BaseRequest;
import app.protocol.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器高潮接口
 */
public class AudioClimaxInfoProtocol {
    /**
     * Hashes of the requested tracks, set by fetchClimaxInfo; the index links each request entry
     * and each response entry to its hash.
     */
    public ArrayList<String> hashList;
    /**
     * Optional ids sent with the hash at the same index; when non-empty it must be at least as
     * long as hashList, or the request loop reads past its end.
     */
    public ArrayList<Long> audioIds;


    /**
     * Returns the kept segments, an empty list when the response is empty, rejected or mismatched,
     * and null when an exception reaches this method.
     */
    public ArrayList<AudioClimaxInfo> fetchClimaxInfo(ArrayList<Long> audioIds,
                                                      ArrayList<String> arrayList) {
        ArrayList<AudioClimaxInfo> climaxInfos = new ArrayList<>();
        // Must come before new RequestTask, whose field initializer reads hashList.size();
        // arrayList must be non-null, since that read happens outside the try block.
        this.hashList = arrayList;
        this.audioIds = audioIds;
        RequestTask requestTask = new RequestTask();

        ResponseHandler responseHandler = new ResponseHandler();
        try {
            HttpClient client = HttpClient.createLegacy();
            client.execute(requestTask, responseHandler);
            // Parsing runs after execute returns, and the handler appends straight into
            // climaxInfos, so the list is filled in place.
            responseHandler.getResponseData(climaxInfos);
        } catch (Exception e) {
            LogUtils.handleException(e);
            if (LogUtils.isReportEnabled()) {
                LogUtils.info("AudioClimaxInfoProtocol",
                        "getAudioClimaxInfo exception: " + e.getMessage());
            }
            return null;
        }
        return climaxInfos;
    }


    /**
     * Inner class so it can read the outer hashList and audioIds when building the query.
     */
    public class RequestTask extends BaseRequest {
        /**
         * Captured once when the task is built, so later changes to hashList do not change how
         * many entries are sent.
         */
        public int hashCount = hashList.size();

        @Override
        public String getGetRequestParams() {
            String appId = MainConfigManager.getInstance().getString(ListenConfigKeys.userSdkAppIdKey);
            String apiVersion = String.valueOf(SystemUtils.getAppVersionCode(
                    KGCommonApplication.getContext()));
            StringBuilder param = new StringBuilder();
            try {
                JSONArray jsonArray = new JSONArray();
                // Builds one object per hash, e.g. two hashes give
                // [{"audio_id":..,"hash":..},{..}]; audio_id is added only when the id list is
                // non-empty.
                for (int i = 0; i < hashCount; i++) {
                    JSONObject jsonObject = new JSONObject();
                    if (audioIds != null && audioIds.size() > 0) {
                        jsonObject.put("audio_id", audioIds.get(i));
                    }
                    jsonObject.put("hash", hashList.get(i));
                    // put(i, ...) places each entry at its own index so the array order matches
                    // hashList.
                    jsonArray.put(i, jsonObject);
                }

                LoginInfo userInfo = CommonEnvManager.getUserInfo();
                // The JSON text is URL-encoded because it travels as the data query parameter.
                String value = URLEncoder.encode(jsonArray.toString(), "UTF-8");
                // The string starts with ?, so it forms the query of the configured URL; the token
                // is appended as is, even when empty.
                param.append("?appid=")
                        .append(appId)
                        .append("&clientver=")
                        .append(apiVersion)
                        .append("&mid=")
                        .append(SystemUtils.getHashedDeviceId(KGCommonApplication.getContext()))
                        .append("&dfid=")
                        .append(CommonSettingPrefs.getInstance().getDeviceFingerIdOrDefault())
                        .append("&token=")
                        .append(userInfo.token)
                        .append("&data=")
                        .append(value);
            } catch (JSONException | UnsupportedEncodingException e) {
                // Both exceptions can only arise before the append chain, so the returned query is
                // then an empty string.
                LogUtils.handleException(e);
            }
            return param.toString();
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            // A GET request carries no body.
            return null;
        }

        @Override
        public ConfigKey getUrlConfigKey() {
            // The endpoint URL is read from this config key.
            return ListenConfigKeys.climaxAudioCdnKey;
        }

        @Override
        public Header[] getHttpHeaders() {
            LoginInfo userInfo = CommonEnvManager.getUserInfo();
            Header[] headers = new Header[4];
            headers[0] = new BasicHeader("userid", "" + CommonEnvManager.getUserId());
            headers[1] = new BasicHeader("mid", SystemUtils.getHashedDeviceId(KGCommonApplication.getContext()));
            // An empty token is sent as a single space rather than an empty header value.
            headers[2] = new BasicHeader("token", TextUtils.isEmpty(userInfo.token) ? " " : userInfo.token);
            headers[3] = new BasicHeader("dfid", CommonSettingPrefs.getInstance().getDeviceFingerId());
            return headers;
        }

        @Override
        public String getRequestModuleName() {
            return "AudioClimaxInfoProtocol";
        }

        @Override
        public String getRequestType() {
            return "GET";
        }
    }

    /**
     * Parses the stored response text into the list the caller passes in.
     */
    public class ResponseHandler extends ResponseParser<ArrayList<AudioClimaxInfo>> {

        @Override
        public void getResponseData(ArrayList<AudioClimaxInfo> list) {
            // An empty or missing response leaves the list untouched.
            if (TextUtils.isEmpty(responseString)) {
                return;
            }
            if (LogUtils.debugEnabled) {
                LogUtils.info("AudioClimaxInfoProtocol", "respStr: " + responseString);
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseString);
                // Only status 1 counts as success; any other status leaves the list empty.
                if (jsonObject.optInt("status") == 1) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    //*** 考虑到数据正确性，若dataArray为空或者dataArray size与hashList size不相等，则丢弃
                    if (dataArray != null && dataArray.length() > 0
                            && dataArray.length() == hashList.size()) {
                        if (LogUtils.debugEnabled) {
                            LogUtils.info("AudioClimaxInfoProtocol", "jsonArray length: " + dataArray.length());
                        }
                        // Index i ties each entry to hashList.get(i), which is why the lengths
                        // have to match.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jObj = dataArray.getJSONObject(i);
                            if (jObj == null || jObj.isNull("start_time") || jObj.isNull("end_time")) {
                                continue; //若开始时间或结束时间为空，则舍弃
                            }
                            AudioClimaxInfo climaxInfo = new AudioClimaxInfo();
                            climaxInfo.setAudioId(jObj.optInt("audio_id"));
                            String segmentHash = hashList.get(i);
                            if (!TextUtils.isEmpty(segmentHash)) {
                                climaxInfo.setHash(segmentHash.toLowerCase());
                            }

                            // optLong gives 0 for a value it cannot read, and the range check
                            // below then drops the entry.
                            long startTime = jObj.optLong("start_time");
                            long endTime = jObj.optLong("end_time");
                            climaxInfo.setStartTime(startTime);
                            climaxInfo.setEndTime(endTime);
                            if (startTime > 0 && endTime > 0 && startTime < endTime) { //始终时间同时>0,且endTime > startTime
                                // E.g. start 30000 and end 45000 are kept, while start 45000 and
                                // end 30000 are dropped.
                                list.add(climaxInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A parse error stops the loop, but entries already added stay in the list.
                LogUtils.handleException(e);
            }
        }
    }


}
