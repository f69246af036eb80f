/*
 * Builds and sends an encrypted request asking the user-info service whether the logged-in user
 * has a bound phone, and turns the reply into a BindPhoneResult. requestBindPhone gathers default
 * request parameters, has buildParams produce the JSON body, signs the parameters and body
 * together, and posts them through a Retrofit service whose BindPhoneConverter feeds the reply to
 * parseBindPhoneJson. A null from the parser is turned by the converter into a result with
 * needBindPhone set, so callers get an object and not null from a completed call.
 */
package app.userinfo.protocol;

import app.config.ListenConfigKeys2;
import app.crypto.AesCrypto;
import app.crypto.RsaCrypto;
import app.env.CommonEnvManager;
import app.user.model.LoginInfo;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util2.ValueUtils;
import network.client.RequestParams;
import network.client.StringArrayConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class BindPhoneProtocol {
	public static class BindPhoneResult {
		public boolean needBindPhone; // set by the converter, not part of the response
		public boolean bindMobile;
        public int status;
	}

	public static BindPhoneResult parseBindPhone(String json) {
		return parseBindPhoneJson(json);
	}

	/**
	 * Returns null when status is 0 (a missing status also reads as 0) or when "data" is absent,
	 * and the converter treats that null as needBindPhone. For example,
	 * {"status":1,"data":{"bindmobile":1}} gives bindMobile true. On a JSONException the partly
	 * filled result is still returned.
	 */
	public static BindPhoneResult parseBindPhoneJson(String json) {
		BindPhoneResult res = new BindPhoneResult();
		try {
			JSONObject obj = new JSONObject(json);
			res.status = obj.optInt("status");
			if (res.status == 0) {
				return null;
			} else {
				JSONObject data = obj.optJSONObject("data");
				if (data != null) {
					res.bindMobile = data.optInt("bindmobile") == 1;
				} else {
					return null;
				}
			}
		} catch (JSONException e) {
			LogUtils.handleException(e);
		}
		return res;
	}

	public interface BindPhoneService {
		@POST(".")
		Call<BindPhoneResult> postBindPhone(@QueryMap Map<String, String> hashMap, @Body RequestBody body);
	}

	/**
	 * Never returns null. A failed, non-2xx or empty-bodied call yields a fresh BindPhoneResult
	 * with every flag false and status 0.
	 */
	public BindPhoneResult requestBindPhone() {
		BindPhoneService service = new Retrofit.Builder()
				.setModuleName("GetBindPhoneV4Protocol")
				.addConverterFactory(new BindPhoneConverter())
				.setMultiUrl(StringArrayConfig.getMultiUrl(ListenConfigKeys2.userBindV4, "https://userinfoservice.service.example/v4/get_bind"))
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build()
				.create(BindPhoneService.class);
		RequestParams params = RequestParams.create();
		params.addDefaults();
		Map<String, String> paramsMap = params.toMap();
		// A missing or non-numeric "clienttime" becomes 0, so the body's clienttime_ms is 0.
		String paramsBody = buildParams(ValueUtils.parseLongOr(paramsMap.get("clienttime"), 0L));
		// The signature covers both the query map and the finished body, so it is computed only
		// after paramsBody exists and is added to the map before the call is made.
		String sign = StringArrayConfig.sign(DeviceUtils.getEncodedKey(), paramsMap, paramsBody);
		paramsMap.put("signature", sign);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsBody);

		try {
			Response<BindPhoneResult> res = service.postBindPhone(paramsMap, requestBody).execute();
			if (res.isSuccessful() && res.body() != null) {
				return res.body();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new BindPhoneResult();
	}

	public static class BindPhoneConverter extends Converter.Factory {
		@Override
		public Converter<ResponseBody, BindPhoneResult> responseBodyConverter(Type type, Annotation[] parameterAnnotations, Retrofit retrofit) {
			return new Converter<ResponseBody, BindPhoneResult>() {
				@Override
				public BindPhoneResult convert(ResponseBody value) throws IOException {
					// Any non-null parse result means the service gave data, so needBindPhone is
					// cleared.
					BindPhoneResult result = BindPhoneProtocol.parseBindPhone(value.string());
					if (result != null) {
						result.needBindPhone = false;
					} else {
						result = new BindPhoneResult();
						result.needBindPhone = true;
					}
					return result;
				}
			};
		}

	}

	/**
	 * The AES key is new for each call. "pk" holds the RSA-encrypted pair of time and key, and
	 * "params" holds the token encrypted with that key. Any failure, such as a missing login,
	 * returns an empty string, which is still sent as the body.
	 */
	public static String buildParams(long time) {
		JSONObject obj = new JSONObject();
		JSONObject paramsObj = new JSONObject();
		try {
			obj.put("plat", 1);
			obj.put("clienttime_ms", time);
			LoginInfo info = CommonEnvManager.getUserInfo();
			obj.put("userid", info.userId);
			// the AES key for "params" is sent RSA-encrypted in "pk"
			String key = AesCrypto.createKey();
			JSONObject keyObj = new JSONObject();
			keyObj.put("clienttime_ms", time);
			keyObj.put("key", key);
			obj.put("pk", RsaCrypto.encrypt(keyObj.toString(), DeviceUtils.getPublicKey()));
			paramsObj.put("token", info.token);
			obj.put("params", AesCrypto.encryptWithKey(paramsObj.toString(), key));
		} catch (Exception e) {
			LogUtils.handleException(e);
			return "";
		}
		return obj.toString();
	}
}
