package app.userinfo.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.useraccount.entity.UserInfoRetryRequestPackage;
import com.zaltatro.common.userinfo.entity.FriendEntity;

import app.config.ListenConfigKeys;
import app.crypto.RsaCrypto;
import app.crypto.SignatureUtils;
import app.user.model.FriendList;
import app.user.model.LoginInfo;
import app.env.CommonEnvManager;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.Md5Util;

import app.protocol.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.client.HttpClient;
import network.client.request.ResponseHandler;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfoProtocol {

	public static String moduleName = "GetFriendInfoListProtocol";

	public static String getModuleName() {
		return moduleName;
	}

	public static class FriendInfoResult {
		public int status;
		public int errorCode;
		public FriendList userInfo;
	}

	public static class FriendInfoResponseHandler extends ResponseParser<FriendInfoResult> {
		@Override
		public void getResponseData(FriendInfoResult friendInfoResult) {
			// responseString is inherited from ResponseParser and is only read here, after the
			// HTTP call has completed.
			if (responseString != null && !TextUtils.isEmpty(responseString)) {
			    Log.e("devtag", getModuleName() + "-respStr:" + responseString);
				try {
					JSONObject xJSONObject = new JSONObject(responseString);
					if (xJSONObject.getString("status") == null)
						return;
					// Status 1 fills userInfo from "data". Any other status records only
					// "error_code". A missing key throws JSONException, which is caught and leaves
					// the fields set up to that point.
					friendInfoResult.status = xJSONObject.getInt("status");
					if (friendInfoResult.status == 1) {
						JSONObject jSONObject = xJSONObject.getJSONObject("data");
						FriendList userInfo = new FriendList();
						ArrayList<FriendEntity> friends = new ArrayList<FriendEntity>();
						userInfo.setUserId(jSONObject.optLong("userid"));
						userInfo.setNickname(jSONObject.getString("nickname"));
						userInfo.setAvatarUrl(jSONObject.getString("pic"));
						JSONArray tList = jSONObject.getJSONArray("t_list");
						for (int i = 0; i < tList.length(); i++) {
							FriendEntity friendInfo = FriendEntity.create();
							JSONObject friendObj = tList.getJSONObject(i);
							// Ids are kept as strings, and a missing or non-numeric "userid"
							// becomes "0".
							friendInfo.setUserId("" + friendObj.optLong("userid"));
							friendInfo.setNickname(friendObj.getString("nickname"));
							friendInfo.setGender(friendObj.optInt("gender"));
							friendInfo.setAvatarUrl(friendObj.getString("pic"));
							friends.add(friendInfo);
						}
						userInfo.setFriends(friends);
						friendInfoResult.userInfo = userInfo;
					} else {
						friendInfoResult.errorCode = xJSONObject.getInt("error_code");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static class FriendInfoRequest extends UserInfoRetryRequestPackage {

		public String userIds;
		public int source;

		public FriendInfoRequest(String mUserIds, int req) {
			userIds = mUserIds;
			source = req;
		}

		@SuppressWarnings("unchecked")
		@Override
		public HttpEntity getPostRequestEntity() {
			try {
				LoginInfo loginInfo = CommonEnvManager.getUserInfo();
				map.put("userid", loginInfo.userId);
				HashMap<String, Object> pMap = new HashMap<String, Object>();
				pMap.put("token", loginInfo.token);
				pMap.put("k", new Md5Util().md5(userIds));

				String p = RsaCrypto.encrypt(
						SignatureUtils.toJsonString(pMap),
						DeviceUtils.getPublicKey());
				map.put("p", p);
				map.put("source", source);
				map.put("t_userid_list", userIds);
				String json = SignatureUtils.toJsonString(map);
				return new StringEntity(json, "utf-8");
			} catch (Exception e) {
				LogUtils.handleException(e);
			}
			return null;
		}

		@Override
		public ConfigKey getUrlConfigKey() {
			return ListenConfigKeys.relationInfoListKey;
		}

		@Override
		public String getGetRequestParams() {
			return "";
		}

		@Override
		public String getRequestModuleName() {
			return "friend";
		}

		@Override
		public String getRequestType() {
			return "POST";
		}

	}

	public static FriendInfoResult getFriendInfoList(String ids, int sourceIn) {
		final FriendInfoResult result = new FriendInfoResult();
		FriendInfoRequest request = new FriendInfoRequest(ids, sourceIn);
		ResponseHandler handler = new FriendInfoResponseHandler();
		try {
			HttpClient.createDefault().execute(request, handler);
			// The handler keeps the response text from execute, so it must run before results are
			// read. An exception from either call is caught before the result is filled.
			handler.getResponseData(result);
		} catch (Exception e) {
			LogUtils.handleException(e);
			result.status = 0;
		}

		if (LogUtils.toastEnabled) {
			LogUtils.debug(moduleName, result.toString());
		}
		return result;
	}
}
