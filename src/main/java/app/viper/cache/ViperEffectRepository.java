/*
 * Loads the equalizer effect index from a server and keeps the last valid reply as JSON in
 * EqualizerPrefs. fetchData sends ViperEffectRequest as a GET through the legacy HTTP client, with
 * ViperEffectTask as its parser. The task's getResult runs parseAndCache with saving on, so a
 * valid reply and its derived counts are stored before it is returned. When the request throws or
 * the reply fails isValid, fetchData falls back to getCachedData, which reparses the stored JSON
 * without writing it again. ViperEffectResponse and its nested classes are the Gson shape of the
 * reply.
 */
package app.viper.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.eq.entity.ViperOfficialEffect;

import app.account.EqualizerPrefs;
import app.config.ListenConfigKeys2;
import app.util.LogUtils;
import app.util.SystemUtils;
import network.client.HttpClient;
import request.BaseRequest;
import app.protocol.ResponseParser;

import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpEntity;

public class ViperEffectRepository {

    /**
     * Delegates straight to parseAndCache; both ViperEffectTask and getCachedData go through this
     * entry point.
     */
    public static ViperEffectResponse parseCached(String json, boolean save) {
        return parseAndCache(json, save);
    }

    public static ViperEffectResponse.EffectData getCachedData() {
        // Passing false keeps the read free of side effects, so the stored JSON is never rewritten
        // with itself. The result is null when nothing is stored or the stored text does not
        // parse.
        ViperEffectResponse parseCached = parseCached(EqualizerPrefs.getInstance().getIndexInfosJson(), false);
        if (parseCached != null) {
            return parseCached.data;
        }
        return null;
    }

    public static ViperEffectResponse.EffectData fetchData() {
        ViperEffectResponse result;
        ViperEffectRequest viperEffectRequest = new ViperEffectRequest();
        ViperEffectTask viperEffectTask = new ViperEffectTask();
        try {
            // getResult is read as soon as execute returns. It parses and stores whatever response
            // text the task then holds.
            HttpClient.createLegacy().execute(viperEffectRequest, viperEffectTask);
            result = viperEffectTask.getResult();
        } catch (Exception e) {
            LogUtils.handleException(e);
            result = null;
        }
        // Callers never see a failed, unparseable or invalid reply as an error. They get the last
        // stored data instead, which is null if nothing valid was ever stored.
        if (result == null || !result.isValid()) {
            return getCachedData();
        }
        return result.data;
    }

    public static ViperEffectResponse parseAndCache(String json, boolean save) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ViperEffectResponse viperEffectResponse = new Gson().fromJson(json, ViperEffectResponse.class);
            // Only replies that pass isValid are persisted, so a bad reply never overwrites a good
            // stored one. The raw JSON string is what gets stored.
            if (save && viperEffectResponse != null && viperEffectResponse.isValid()) {
                EqualizerPrefs.getInstance().setIndexInfosJson(json);
                if (viperEffectResponse.data != null) {
                    EqualizerPrefs.getInstance().setViperMoreCount(viperEffectResponse.data.getMoreTotal());
                    EqualizerPrefs.getInstance().setTunerCount(viperEffectResponse.data.getSoundTunerCount());
                    // The headset count is the sum of both earphone totals: earphone 5 and
                    // official_earphone 3 store 8. If the more or total objects are missing, the
                    // getters give 0.
                    EqualizerPrefs.getInstance().setHeadsetCount(viperEffectResponse.data.getEarphoneCount() + viperEffectResponse.data.getOfficialEarphoneCount());
                }
            }
            return viperEffectResponse;
        } catch (Exception e) {
            return null;
        }
    }

    public static class ViperEffectResponse {
        @SerializedName("status")
        public int status;

        @SerializedName("errcode")
        public int errorCode;

        @SerializedName("error")
        public String errorMessage;

        @SerializedName("data")
        public EffectData data;

        // Valid only when status is 1 and every listed effect is present.
        public boolean isValid() {
            // A missing or empty sound list also makes the reply invalid.
            if (this.status != 1 || this.data == null || this.data.sound == null || this.data.sound.size() <= 0) {
                return false;
            }
            for (ViperOfficialEffect effect : this.data.sound) {
                if (effect == null) {
                    return false;
                }
            }
            return true;
        }

        public static class EffectData {
            @SerializedName("more")
            public MoreInfo more;

            @SerializedName("sound")
            public List<ViperOfficialEffect> sound;

            @SerializedName("total")
            public TotalCount total;

            public int getMoreTotal() {
                MoreInfo moreInfo = this.more;
                if (moreInfo != null) {
                    return moreInfo.total;
                }
                return 0;
            }

            public int getSoundTunerCount() {
                MoreInfo moreInfo = this.more;
                if (moreInfo != null) {
                    return moreInfo.soundTunerCount;
                }
                return 0;
            }

            public int getEarphoneCount() {
                TotalCount totalCount = this.total;
                if (totalCount != null) {
                    return totalCount.earphone;
                }
                return 0;
            }

            public int getOfficialEarphoneCount() {
                TotalCount totalCount = this.total;
                if (totalCount != null) {
                    return totalCount.officialEarphone;
                }
                return 0;
            }
        }

        public static class MoreInfo {
            @SerializedName("user_count")
            public long userCount = -1;

            @SerializedName("name")
            public String name;

            @SerializedName("sound_tuner_count")
            public int soundTunerCount;

            @SerializedName("total")
            public int total;
        }

        public static class TotalCount {
            @SerializedName("car")
            public int car;
            @SerializedName("earphone")
            public int earphone;
            @SerializedName("more")
            public int more;
            @SerializedName("official_earphone")
            public int officialEarphone;
            @SerializedName("singer")
            public int singer;
        }
    }

    public static class ViperEffectRequest extends BaseRequest {
        public ViperEffectRequest() {
            initParams();
        }

        /**
         * Builds the query parameters from scratch. plat is the device name and version is the app
         * version code, both read through the application context.
         */
        public final void initParams() {
            this.mParams = new Hashtable();
            this.mParams.put("plat", SystemUtils.getDeviceName(KGCommonApplication.getContext()));
            this.mParams.put("version", SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
        }

        @Override
        public ConfigKey getUrlConfigKey() {
            // The endpoint URL is looked up from configuration under this key. Because the request
            // is a GET, getPostRequestEntity supplies no body.
            return ListenConfigKeys2.soundIndex;
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            return null;
        }

        @Override
        public String getRequestModuleName() {
            return "ViperEQ";
        }

        @Override
        public String getRequestType() {
            return "GET";
        }
    }

    public static class ViperEffectTask extends ResponseParser {
        public ViperEffectTask() {
        }

        public ViperEffectResponse getResult() {
            // Parsing with save set to true means each call also writes a valid reply to
            // EqualizerPrefs. fetchData calls it right after execute, once the response text is in
            // place.
            return parseCached(this.response, true);
        }
    }
}
