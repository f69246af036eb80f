/*
 * Requests analysis data for a list of track hashes in one signed POST and turns the JSON reply
 * into ClimaxData items. fetch stores the hashes and optional audio ids on the instance. The inner
 * request reads them through the static accessors to build its body, and the inner parser checks
 * the reply length against the same hash list. Each fetch overwrites these shared fields, so they
 * must be set before the request is created. A thrown error yields null and sets an error code on
 * the APM data.
 */
package app.audio.climax;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.NetApmData;
import com.zaltatro.common.config.ConfigKey;

import app.core.common.error.code.ErrorCodeMapper;
import app.config.ListenConfigKeys2;
import app.util.LogUtils;
import app.protocol.ResponseParser;
import network.client.HttpClient;
import request.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClimaxInfoFetcher {
    public ArrayList<String> hashes;
    public ArrayList<Integer> audioIds;

    public ClimaxInfoFetcher() {
    }

    public static ArrayList getHashes(ClimaxInfoFetcher fetcher) {
        return fetcher.hashes;
    }

    public static ArrayList getAudioIds(ClimaxInfoFetcher fetcher) {
        return fetcher.audioIds;
    }

    /**
     * Returns null only when executing or parsing throws; a reply that fails the parser's checks
     * leaves the list empty, so an empty list comes back.
     */
    public ArrayList<ClimaxData> fetch(ArrayList<Integer> audio_ids, ArrayList<String> hashes, NetApmData apmData) {
        ArrayList<ClimaxData> clParam = new ArrayList();
        // Set before the request and parser are built, because both read these fields.
        this.hashes = hashes;
        this.audioIds = audio_ids;
        ClimaxInfoRequest request = new ClimaxInfoRequest();
        ClimaxResponseParser parser = new ClimaxResponseParser();

        try {
            HttpClient.createLegacy().execute(request, parser);
            parser.getResponseData(clParam);
        } catch (Exception e) {
            apmData.setCommonEIDErrorCode(String.valueOf(ErrorCodeMapper.getErrorCode(e)));
            LogUtils.handleException(e);
            if (LogUtils.isReportEnabled()) {
                LogUtils.info("AudioClimaxInfoProtocol", "getAudioClimaxInfo exception: " + e.getMessage());
            }

            return null;
        }

        return clParam;
    }

    public class ClimaxInfoRequest extends BaseRequest {
        public int count;

        public ClimaxInfoRequest() {
            // The entry count is fixed here from the hash list, which must already be non-null.
            this.count = ClimaxInfoFetcher.getHashes(ClimaxInfoFetcher.this).size();
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            JSONObject objBody = new JSONObject();
            JSONArray hashArray = new JSONArray();
            StringEntity entity = null;

            try {
                // The body starts from the signed common parameters, replacing the empty object
                // made above.
                objBody = SignedParams.buildParams();
                objBody.put("fields", "hash,chords,dbeats,tonality,segments,drumbeats,dbeat_dbn");

                for (int i = 0; i < this.count; ++i) {
                    JSONObject einfo = new JSONObject();
                    // Audio ids are read by the same index as hashes, so a non-empty list must be
                    // at least as long. A null or empty list sends 0 for every entry, as
                    // ClimaxInfoLoader does.
                    if (ClimaxInfoFetcher.getAudioIds(ClimaxInfoFetcher.this) != null && ClimaxInfoFetcher.getAudioIds(ClimaxInfoFetcher.this).size() > 0) {
                        einfo.put("audio_id", ClimaxInfoFetcher.getAudioIds(ClimaxInfoFetcher.this).get(i));
                    } else {
                        einfo.put("audio_id", 0);
                    }

                    einfo.put("version", 2);
                    einfo.put("hash", ClimaxInfoFetcher.getHashes(ClimaxInfoFetcher.this).get(i));
                    // Each element looks like {"audio_id":0,"version":2,"hash":"..."}.
                    hashArray.put(i, einfo);
                }

                objBody.put("data", hashArray);
            } catch (JSONException e) {
                LogUtils.handleException(e);
            }

            try {
                // If JSON building failed, the body holds whatever was added before the exception.
                entity = new StringEntity(objBody.toString(), "UTF-8");
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                LogUtils.handleException(e);
            }

            // Null if the UTF-8 entity could not be created.
            return entity;
        }

        @Override
        public ConfigKey getUrlConfigKey() {
            return ListenConfigKeys2.songAudioClimax;
        }

        @Override
        public String getRequestModuleName() {
            return "AudioClimaxInfoProtocol";
        }

        @Override
        public String getRequestType() {
            return "POST";
        }
    }

    public class ClimaxResponseParser extends ResponseParser<ArrayList<ClimaxData>> {
        public ClimaxResponseParser() {
        }

        @Override
        public void getResponseData(ArrayList<ClimaxData> objData) {
            if (!TextUtils.isEmpty(responseString)) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info("AudioClimaxInfoProtocol", "respStr: " + responseString);
                }

                try {
                    JSONObject jsonData = new JSONObject(responseString);
                    int flag = jsonData.optInt("status");
                    // Any status other than 1 (a missing status reads as 0) adds nothing.
                    if (flag != 1) {
                        return;
                    }

                    JSONArray jsonArray = jsonData.optJSONArray("data");
                    // The array must match the requested hash count exactly: one hash requested
                    // and two entries returned adds nothing.
                    if (jsonArray == null || jsonArray.length() <= 0 || jsonArray.length() != getHashes(ClimaxInfoFetcher.this).size()) {
                        return;
                    }

                    if (LogUtils.toastEnabled) {
                        LogUtils.info("AudioClimaxInfoProtocol", "jsonArray length: " + jsonArray.length());
                    }

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj != null) {
                            String hash = jsonObj.optString("hash");
                            String chorod = jsonObj.optString("chords");
                            String dbeats = jsonObj.optString("dbeats");
                            String tonality = jsonObj.optString("tonality");
                            String segments = jsonObj.optString("segments");
                            String drumbeats = jsonObj.optString("drumbeats");
                            String dbeat_dbn = jsonObj.optString("dbeat_dbn");
                            // Entries without a hash are skipped, so the result can be shorter
                            // than the array. Other missing fields arrive as empty strings.
                            if (!TextUtils.isEmpty(hash)) {
                                objData.add(new ClimaxData(hash, chorod, dbeats, tonality, segments, drumbeats, dbeat_dbn));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Items added before a parse error stay in the list.
                    LogUtils.handleException(e);
                }
            }

        }
    }
}
