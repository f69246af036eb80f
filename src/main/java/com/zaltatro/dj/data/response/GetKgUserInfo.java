/*
 * Response model whose data field is turned into a user profile by a custom Gson deserializer. The
 * deserializer re-parses the JSON with org.json, takes several basic fields with the current
 * session's user info as fallback, sets optional fields only when non-empty, requires a block of
 * contact and status fields, and expands a nested third-party login map into a list through
 * parseThirdInfo. Any JSONException becomes a JsonParseException, so one missing required key
 * fails the whole parse.
 */
package com.zaltatro.dj.data.response;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.dj.data.entity.KgUserInfo;

import f.j.d.net.bean.AbstractHttpInfo;
import app.util3.UserSession;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetKgUserInfo extends AbstractHttpInfo<UserPrivateInfoResultInfo> {


    @JsonAdapter(KgUserInfoSerializer2.class)
    @SerializedName("data")
    public UserPrivateInfoResultInfo userInfo;

    @Override
    public UserPrivateInfoResultInfo getData() {
        return userInfo;
    }


    public static class KgUserInfoSerializer2 implements JsonDeserializer<UserPrivateInfoResultInfo> {

        @Override
        public UserPrivateInfoResultInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // May be null when no user info is held; each fallback below then becomes null or
                // 0.
                KgUserInfo originUserInfo = UserSession.INSTANCE.getCurrentUserInfo();
                JSONObject jsonObject = new JSONObject(json.toString());

                UserPrivateInfoResultInfo userInfo = new UserPrivateInfoResultInfo();
                // userid is required: getString throws when it is absent, which ends in a
                // JsonParseException.
                userInfo.setUid(jsonObject.getString("userid"));
                // The fallback applies only when the key is absent; a key present with an empty
                // string yields that empty string.
                userInfo.setNickName(jsonObject.optString("nickname", originUserInfo != null ? originUserInfo.nickname : null));
                userInfo.setSex(jsonObject.optInt("sex", originUserInfo != null ? originUserInfo.sex : 0));
                userInfo.setPic(jsonObject.optString("pic", originUserInfo != null ? originUserInfo.pic : null));
                userInfo.setUserName(jsonObject.optString("username", originUserInfo != null ? originUserInfo.username : null));
                userInfo.setBirthday(jsonObject.optString("birthday", originUserInfo != null ? originUserInfo.birthday : null));
                userInfo.setCity(jsonObject.optString("city", originUserInfo != null ? originUserInfo.city : null));

                // optString returns an empty string for an absent key, so these checks skip both
                // absent and empty values and leave the target field untouched.
                if (!TextUtils.isEmpty(jsonObject.optString("servertime"))) {
                    userInfo.setServertime(jsonObject.getString("servertime"));
                }

                // Birthday is set twice: plainly above, then again through the checking setter
                // when the response holds a non-empty value.
                if (!TextUtils.isEmpty(jsonObject.optString("birthday"))) {
                    userInfo.setBirthdayAndCheck(jsonObject.getString("birthday"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("last_login_time"))) {
                    userInfo.setLastlogin(jsonObject.getString("last_login_time"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("login_email"))) {
                    userInfo.setLogin_email(jsonObject.getString("login_email"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("login_mobile"))) {
                    userInfo.setLogin_mobile(jsonObject.getString("login_mobile"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("province"))) {
                    userInfo.setProvince(jsonObject.getString("province"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("reg_time"))) {
                    userInfo.setReg_time(jsonObject.getString("reg_time"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("security_email"))) {
                    userInfo.setSecurity_email(jsonObject.getString("security_email"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("signature"))) {
                    userInfo.setSignature(jsonObject.getString("signature"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("tags"))) {
                    userInfo.setTags(jsonObject.getString("tags"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("occupation"))) {
                    userInfo.setOccupation(jsonObject.getString("occupation"));
                }
                // Overrides the username set above only when the response value is non-empty;
                // otherwise the earlier value stays.
                if (!TextUtils.isEmpty(jsonObject.optString("username"))) {
                    userInfo.setUserName(jsonObject.getString("username"));
                }
                // Only this integer field is guarded by has(); a present but non-numeric value
                // still throws.
                if (jsonObject.has("constellation")) {
                    //星座
                    userInfo.setConstellation(jsonObject.getInt("constellation"));
                }
                // Every field from here to risk uses getString or getInt, so the response must
                // contain all of them or the parse fails.
                userInfo.setWechat(jsonObject.getString("wechat"));
                userInfo.setQq(jsonObject.getString("qq"));
                userInfo.setHobby(jsonObject.getString("hobby"));
                userInfo.setCompany(jsonObject.getString("company"));
                userInfo.setSchool(jsonObject.getString("school"));
                userInfo.setOffen_appear(jsonObject.getString("often_appear"));
                //婚姻状态
                userInfo.setMarital_status(jsonObject.getInt("marital_status"));
                //现在居住城市
                userInfo.setCity_id(jsonObject.getInt("city_id"));
                userInfo.setProvince_id(jsonObject.getInt("province_id"));
                //联系方式是否开放
                userInfo.setContact_status(jsonObject.getInt("contact_status"));
                //风险
                userInfo.setRisk(jsonObject.getInt("risk"));

                // Student fields are optional and default to 0 or an empty string.
                userInfo.setStudentStatus(jsonObject.optInt("student_status"));
                userInfo.setExpiretime(jsonObject.optString("student_expire_time"));
                userInfo.setColleager(jsonObject.optString("student_school"));
                //第三方登陆信息
                String stringRes = jsonObject.optString("third_info");
                // optString returns the JSON text of a nested object, so third_info works whether
                // it is sent as an object or as a string holding one; thirdInfos is only created
                // when the value is non-empty.
                if (!TextUtils.isEmpty(stringRes)) {

                    JSONObject jsonObject1 = new JSONObject(stringRes);
                    userInfo.thirdInfos = new ArrayList<>();
                    String qqJson = jsonObject1.optString("pid_1");
                    String wxJson = jsonObject1.optString("pid_36");
                    String sinaJson = jsonObject1.optString("pid_2");
                    String bushiJson = jsonObject1.optString("pid_3");


                    // Keys map to type codes pid_1 to 1, pid_36 to 2, pid_2 to 4 and pid_3 to 3,
                    // and entries are appended in this call order; absent keys give empty strings
                    // and add nothing.
                    parseThirdInfo(userInfo, qqJson, 1);
                    parseThirdInfo(userInfo, wxJson, 2);
                    parseThirdInfo(userInfo, sinaJson, 4);
                    parseThirdInfo(userInfo, bushiJson, 3);

                }
                //vip类型
                userInfo.setViptype(jsonObject.optInt("vip_type"));
                userInfo.setmType(jsonObject.optInt("m_type"));
                userInfo.setyType(jsonObject.optInt("y_type"));
                // finish_percent defaults to 100 when absent, unlike the other counters here,
                // which default to 0.
                userInfo.setFinishPercent(jsonObject.optInt("finish_percent", 100));
                userInfo.setMobileUserCount(jsonObject.optInt("mobile_user_count"));
                return userInfo;
            } catch (JSONException e) {

                // Wrapping in JsonParseException makes Gson abort deserialization of the whole
                // response.
                e.printStackTrace();
                throw new JsonParseException(e);
            }
        }

        /**
         * Relies on thirdInfos already being created by the caller. Each non-empty entry becomes
         * one ThirdInfo bound to userInfo; picture and nickname are copied only when non-empty,
         * and only main equal to 1 marks a registered account, so main 0 or missing gives false.
         * Invalid entry JSON throws and fails the outer parse.
         */
        public final void parseThirdInfo(UserPrivateInfoResultInfo userInfo, String thirdInfo, int type) throws JSONException {
            if (!TextUtils.isEmpty(thirdInfo)) {
                UserPrivateInfoResultInfo.ThirdInfo qq = userInfo.new ThirdInfo();
                JSONObject jsonObject2 = new JSONObject(thirdInfo);
                if (!TextUtils.isEmpty(jsonObject2.optString("p"))) {
                    qq.headImageUrl = jsonObject2.getString("p");
                }
                if (!TextUtils.isEmpty(jsonObject2.optString("nn"))) {
                    qq.nickName = jsonObject2.getString("nn");
                }
                if (jsonObject2.optInt("main") == 1) {
                    //是否注册会员
                    qq.isRegisterAccount = true;
                } else {
                    qq.isRegisterAccount = false;
                }
                qq.thirdType = type;
                userInfo.thirdInfos.add(qq);

            }
        }
    }
}
