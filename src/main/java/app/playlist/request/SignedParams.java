/*
 * Collects common signed request parameters and computes every value in field initialisers when
 * the instance is built. Each new instance therefore takes a fresh client time and signature.
 */
package app.playlist.request;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.KGCommonApplication;

import app.util.DeviceUtils;
import app.util.Md5Util;
import app.util.SystemUtils;

public class SignedParams {
    @SerializedName("appid")
    public final int appid = DeviceUtils.getVersionCode();
    @SerializedName("clienttime")
    public final String clienttime = String.valueOf(System.currentTimeMillis() / 1000);
    @SerializedName("clientver")
    public final int clientver = SystemUtils.getAppVersionCode(KGCommonApplication.getContext());
    @SerializedName("mid")
    public final String mid = SystemUtils.getHashedDeviceId(KGCommonApplication.getContext());
    // Request signature over appid, key, client version and time
    @SerializedName("key")
    public final String key = Md5Util.md5(this.appid + DeviceUtils.getEncodedKey() + this.clientver + this.clienttime);

    public SignedParams() {
    }
}
