package app.userinfo.protocol;

import android.text.TextUtils;

import com.zaltatro.common.useraccount.entity.BusiVipInfo;
import com.zaltatro.common.useraccount.entity.UserData;

import app.config.ListenConfigKeys;
import app.crypto.QuotaUtils;
import app.crypto.SvipInfoUtils;
import network.client.RequestParams;
import network.client.StringArrayConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class UserVipProtocol {
	public interface UserVipService {
		@GET(".")
		Call<UserData> queryUserVip(@QueryMap Map<String, String> params);
	}

	public UserData getUserVip(long userid, String token) {
		UserVipService service = new Retrofit.Builder()
				.setModuleName("getUserInfo")
				.setMultiUrl(StringArrayConfig.getMultiUrl(ListenConfigKeys.unionVipKey, "https://vip.service.example/v1/get_union_vip"))
				.addConverterFactory(new UserVipConverter())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.setExcludeEndChar()
				.build()
				.create(UserVipService.class);
		RequestParams ra = RequestParams.create();
		ra.put("userid", userid);
		ra.put("token", token);
		ra.put("busi_type", "djmusic");
		// The format is cleared so toMap does not add a format parameter to the query.
		ra.setFormat(null);
		Map<String, String> params = ra.toMap();
		try {
			Response<UserData> res = service.queryUserVip(params).execute();
			if (res.isSuccessful() && res.body() != null) {
				return res.body();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static class UserVipConverter extends Converter.Factory {
		public UserVipConverter() {
		}

		@Override
		public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] parameterAnnotations, Retrofit retrofit) {
			return new Converter<ResponseBody, UserData>() {
				@Override
				public UserData convert(ResponseBody value) throws IOException {
					return UserVipProtocol.parseUserVip(value.string());
				}
			};
		}
	}

	public static UserData parseUserVip(String str) {
		JSONObject jSONObject;
		UserData userData = UserData.newEmptyInstance();
		// An empty body throws at once, before any parsing.
		if (userData == null || TextUtils.isEmpty(str)) {
			throw new NullPointerException("VIP resp is Empty");
		}
		// Every exception raised below, including the one thrown at the null-status check, is
		// caught at the end and rethrown as NullPointerException with the prefix "VIP resp json
		// format Incorrect:".
		try {
			jSONObject = new JSONObject(str);
			if (jSONObject.optString("status") == null) {
				userData.setRespStr(str);
				userData.setMessage(jSONObject.getString("data"));
				throw new NullPointerException("VIP status is Null");
			}
			userData.setStatus(jSONObject.getInt("status"));
			if (jSONObject.getInt("status") == 1) {
				// "data" is read with getString and parsed again, so it is handled the same way
				// whether the server sends it as a nested object or as a JSON string.
				jSONObject = new JSONObject(jSONObject.getString("data"));
				userData.setUserid(jSONObject.getLong("userid"));
				userData.setVip_type(jSONObject.getInt("vip_type"));
				if (jSONObject.has("vip_begin_time"))
					userData.setVip_begin_time(jSONObject.getString("vip_begin_time"));
				if (jSONObject.has("vip_end_time"))
					userData.setVip_end_time(jSONObject.getString("vip_end_time"));
				if (jSONObject.has("svip_end_time"))
					userData.setSuper_Vip_end_time(jSONObject.getString("svip_end_time"));
				if (jSONObject.has("servertime"))
					userData.setServertime(jSONObject.getString("servertime"));
				if (jSONObject.has("m_type"))
					userData.setMusicType(jSONObject.getInt("m_type"));
				if (jSONObject.has("y_type")) {
					userData.setYearType(jSONObject.optInt("y_type"));
				}
				SvipInfoUtils.mergeSvipInfo(userData, jSONObject);
				if (jSONObject.has("roam_type")) {
					userData.setRoamType(jSONObject.optInt("roam_type"));
				}
				if (jSONObject.has("roam_begin_time")) {
					userData.setRoamBeginTime(jSONObject.optString("roam_begin_time"));
				}
				if (jSONObject.has("roam_end_time")) {
					userData.setRoamEndTime(jSONObject.optString("roam_end_time"));
				}
				if (jSONObject.has("m_clearday"))
					userData.setMusic_clearday(jSONObject.getString("m_clearday"));
				// Unlike the fields around it, "m_begin_time" is required. If it is missing,
				// getString throws and the whole reply fails.
				userData.setMusicBegin(jSONObject.getString("m_begin_time"));
				if (jSONObject.has("m_end_time"))
					userData.setMusicEnd(jSONObject.getString("m_end_time"));
				// Only entries whose busi_type is "djmusic" are used, matching the busi_type sent
				// in the request. Entries with any other type are skipped.
				JSONArray jSONArray = jSONObject.optJSONArray("busi_vip");
				if (jSONArray != null) {
					for (int i = 0; i < jSONArray.length(); i++) {
						jSONObject = jSONArray.getJSONObject(i);
						if ("djmusic".equals(jSONObject.opt("busi_type"))) {
							BusiVipInfo busiVipInfo = new BusiVipInfo();
							if (jSONObject.has("is_vip"))
								busiVipInfo.is_vip = jSONObject.optInt("is_vip");
							if (jSONObject.has("product_type"))
								busiVipInfo.product_type = jSONObject.optString("product_type");
							if (jSONObject.has("busi_type"))
								busiVipInfo.busi_type = jSONObject.optString("busi_type");
							if (jSONObject.has("vip_begin_time"))
								busiVipInfo.vip_begin_time = jSONObject.optString("vip_begin_time");
							if (jSONObject.has("vip_end_time"))
								busiVipInfo.vip_end_time = jSONObject.optString("vip_end_time");
							if (jSONObject.has("vip_clearday"))
								busiVipInfo.vip_clearday = jSONObject.optString("vip_clearday");
							if (jSONObject.has("vip_limit_quota")) {
								BusiVipInfo.Quota quota = new BusiVipInfo.Quota();
								JSONObject quotaObj = jSONObject.optJSONObject("vip_limit_quota");
								// A quota field the server leaves out becomes -1. For example,
								// {"day":3} gives day 3 and total -1.
								quota.day = quotaObj.optInt("day", -1);
								quota.total = quotaObj.optInt("total", -1);
								busiVipInfo.vip_limit_quota = quota;
								QuotaUtils.saveQuotaFromInfo(quota);
							}
							userData.setBusiVip(busiVipInfo);
						}
					}
				}
			} else if (jSONObject.getInt("status") == 0) {
				userData.setStatus(0);
				userData.setMessage(jSONObject.getString("data"));
			}
			userData.setRespStr(str);
			return userData;
		} catch (Exception exception) {
			throw new NullPointerException("VIP resp json format Incorrect:" + exception.getMessage());
		}
	}
}
