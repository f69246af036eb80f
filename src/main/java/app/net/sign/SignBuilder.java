/*
 * Collects the parameters used to sign requests in one mutable map. Each with* method adds a
 * device, app or user value under a default key, or under the first key the caller passes. One
 * per-builder timestamp in seconds feeds both clienttime and signKey. The static buildQuery and
 * md5Salted turn a map into the sorted text and its salted hash, and generateNonce makes a random
 * token with its MD5 halves.
 */
package app.net.sign;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.data.entity.KgUserInfo;

import app.util.DeviceIdUtils;
import app.util.SystemUtils;
import app.util.DeviceUtils;
import app.util.Md5Util;

import app.util3.UserSession;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignBuilder {
	/**
	 * getParams returns this same map, and a later put on the same key replaces the earlier value.
	 */
	public Map<String,String> params = new HashMap<>();
	/**
	 * Captured once per builder, so withClientTime and signKey use the same second.
	 */
	public String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);//秒时间戳
	public String clientVer = String.valueOf(SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
	/**
	 * Lower-case MD5 hex of version code, encoded key, client version and timestamp, added only by
	 * withKey.
	 */
	public String signKey = new Md5Util().md5Hex(DeviceUtils.getVersionCode() + DeviceUtils.getEncodedKey() + clientVer + timestamp).toLowerCase();

	public static SignBuilder create() {
		return new SignBuilder();
	}

	public SignBuilder addParam(String key, String value) {
		params.put(key, value);
		return this;
	}

	public SignBuilder addObjectParam(String key, Object value) {
		params.put(key, String.valueOf(value));
		return this;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public SignBuilder withMid(String... key) {
		params.put(pickValue("mid", key), SystemUtils.getHashedDeviceId(KGCommonApplication.getContext()));
		return this;
	}

	public SignBuilder withDfid(String... key) {
		params.put(pickValue("dfid", key), DeviceIdUtils.getPlaceholderImei());
		return this;
	}

	public SignBuilder withAppId(String... key) {
		params.put(pickValue("appid", key), String.valueOf(DeviceUtils.getVersionCode()));
		return this;
	}

	/**
	 * 和 withAppId 元素相同
	 */
	public SignBuilder withAppIdPlain(String... key) {
		params.put(pickValue("appid", key), String.valueOf(DeviceUtils.getVersionCode()));
		return this;
	}

	public SignBuilder withUid(String... key) {
		KgUserInfo user = UserSession.INSTANCE.getCurrentUserInfo();
		// With no logged-in user the value is the empty string.
		params.put(pickValue("uid", key), String.valueOf(user != null ? user.userid : ""));
		return this;
	}

	public SignBuilder withUuid(String... key) {
		params.put(pickValue("uuid", key), DeviceIdUtils.getDeviceId());
		return this;
	}

	public SignBuilder withClientVer(String... key){
		int apkVer = SystemUtils.getAppVersionCode(KGCommonApplication.getContext());
		params.put(pickValue("clientver", key), String.valueOf(apkVer));
		return this;
	}

	public SignBuilder withKey() {
		params.put("key", signKey);
		return this;
	}

	public SignBuilder withClientTime(String... key) {
		params.put(pickValue("clienttime", key), timestamp);
		return this;
	}

	/**
	 * pickValue("uid") gives "uid" and pickValue("uid", "uuid") gives "uuid", and any further
	 * arguments are ignored.
	 */
	public final String pickValue(String key, String... k) {
		return (k == null || k.length == 0) ? key : k[0];
	}

	/**
	 * 按键排序后直接拼接的参数串 k=vk2=v2...
	 */
	public static String buildQuery(Map<String, ?> params) {
		if (params == null || params.isEmpty()) return "";
		StringBuilder sb = new StringBuilder();
		appendSorted(params, sb);
		return sb.toString();
	}



	/**
	 * Keys are sorted in case-sensitive String order, so uppercase comes before lowercase, and
	 * empty keys are skipped. A null value is appended as "null". For example, {b=2, a=1} appends
	 * "a=1b=2".
	 */
	public static void appendSorted(Map<String, ?> params, StringBuilder sb) {
		List<String> keys = new ArrayList<>(params.keySet());
		Collections.sort(keys);
		for (String k : keys) {
			if (TextUtils.isEmpty(k)) continue;
			sb.append(k).append("=");

			sb.append(params.get(k));
		}
	}

	/**
	 * MD5(salted)
	 */
	public static String md5Salted(String input) {
		String salt = DeviceUtils.getEncodedKey();
		// The salt wraps the input on both sides, so the hash is md5(salt + input + salt).
		String raw = salt + input + salt;
		return Md5Util.md5(raw);
	}

	/**
	 * 生成6位字母数字随机串，通过回调返回该串及其md5的前16位与后16位
	 */
	public SignBuilder generateNonce(NonceCallback callback) {
		String abc = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		SecureRandom random = new SecureRandom();
		char[] temp = new char[6];
		for (int i = 0; i < 6; i++) {
			// Each of the six characters is drawn uniformly by SecureRandom from the 62 letters
			// and digits.
			temp[i] = abc.charAt(random.nextInt(abc.length()));
		}
		String token = new String(temp);
		if (callback != null) {
			// seg1 is the first 16 hex characters of the token's MD5 and seg2 the last 16. With a
			// null callback the token is made but discarded, and the builder is still returned.
			String full1 = new Md5Util().md5Hex(token).substring(0,16);

			String full2 = new Md5Util().md5Hex(token).substring(16, 32);

			callback.onNonce(token, full1, full2);
		}
		return this;
	}

	public interface NonceCallback { void onNonce(String raw, String seg1, String seg2); }

}
