/*
 * Describes the HTTP GET for avatar and album data, built from a JSON payload. When the rollout
 * check passes and the payload carries a positive mixSongId, the request switches to a mix form: a
 * different URL config key, a short query of fields_pack and entity_id, and device identity
 * headers. Otherwise it sends app id, client version, fixed image-type filters and the URL-encoded
 * payload wrapped in a JSON array, with the base class headers and no POST body.
 */
package app.avatar.remote;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;

import app.account.CommonSettingPrefs;
import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.util.DeviceUtils;
import app.util.SystemUtils;
import request.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

public class AvatarRequest extends BaseRequest {
    public JSONObject params;
    /**
     * Read once from the payload in the constructor; optLong gives 0 when the key is missing,
     * which keeps the request in the plain form.
     */
    public long mixSongId;

    public AvatarRequest(JSONObject params) {
        this.params = params;
        this.mixSongId = params.optLong("mixSongId");
    }

    /**
     * Evaluated afresh on every call, and the query string, URL key and headers each call it
     * separately; the mix form also needs a positive mixSongId.
     */
    public final boolean isMixQuery() {
        return AvatarRequestExecutor.isRolloutEnabled() && mixSongId > 0;
    }

    @Override
    public String getRequestModuleName() {
        return "Avatar";
    }

    @Override
    public String getRequestType() {
        return "GET";
    }

    @Override
    public String getGetRequestParams() {
        // Context, app id and client version are read even for the mix form, which uses none of
        // them.
        Context context = KGCommonApplication.getContext();
        String appid = MainConfigManager.getInstance().getString(ListenConfigKeys.userSdkAppIdKey);
        String clientVersion = String.valueOf(SystemUtils.getAppVersionCode(context));
        StringBuilder sb = new StringBuilder();
        if (isMixQuery()) {
            sb.append("?fields_pack=");
            sb.append("allimages");
            sb.append("&entity_id=");
            sb.append(mixSongId);
        } else {
            try {
                // Wrapping the single payload object in an array gives data=[{...}] before
                // URL-encoding; e.g. {"hash":""} becomes %5B%7B%22hash%22%3A%22%22%7D%5D.
                JSONArray array = new JSONArray();
                array.put(this.params);
                String data = URLEncoder.encode(array.toString(), "UTF-8");
                sb.append("?appid=");
                sb.append(appid);
                sb.append("&clientver=");
                sb.append(clientVersion);
                sb.append("&author_image_type=");
                sb.append("4,5");
                sb.append("&album_image_type=");
                sb.append("-3");
                sb.append("&data=");
                sb.append(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    @Override
    public ConfigKey getUrlConfigKey() {
        if (isMixQuery()) {
            return ListenConfigKeys.albumSingerCdnUrl2Key;
        } else {
            return ListenConfigKeys.albumSingerCdnUrlKey;
        }
    }


    @Override
    public HttpEntity getPostRequestEntity() {
        return null;
    }

    @Override
    public Header[] getHttpHeaders() {
        // The mix form carries device and app identity in headers instead of query parameters;
        // each value is read from system and settings helpers at call time.
        if (isMixQuery()) {
            return new Header[]{
                    new BasicHeader("mid", SystemUtils.getHashedDeviceId(KGCommonApplication.getContext())),
                    new BasicHeader("appid", "" + DeviceUtils.getVersionCode()),
                    new BasicHeader("clientVer", "" + SystemUtils.getAppVersionCode(KGCommonApplication.getContext())),
                    new BasicHeader("uuid", "" + CommonSettingPrefs.getInstance().getAndroidIdValue()),
                    new BasicHeader("dfid", "" + CommonSettingPrefs.getInstance().getDeviceFingerIdOrDefault())
            };
        }
        return super.getHttpHeaders();
    }
}
