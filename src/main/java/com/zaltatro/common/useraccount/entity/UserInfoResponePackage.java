/*
 * Turns a user-info or login JSON response into a UserData object, either from a given string
 * through the static jsonToUserData and parseDataPart pair, or as a network response handler. In
 * handler use, onResponseCode records the HTTP status, setContext decodes the body bytes into
 * respStr, and getResponseData then parses respStr into the caller's UserData. The access token is
 * taken by AES-decrypting the "secu_params" field with a key, which is the key field in the static
 * path and aesKey in the handler path. Each successful parse also writes the "mobile" and "wechat"
 * flags into EnvStore and passes "mobile" to CommonEnvManager, so parsing changes global state as
 * well as the returned object.
 */
package com.zaltatro.common.useraccount.entity;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.NetApmData;
import com.zaltatro.common.useraccount.utils.AesException;

import app.apm.BaseResponseHandler;
import app.crypto.AesCrypto;
import app.crypto.SvipInfoUtils;
import app.env.CommonEnvManager;
import app.env.EnvStore;
import app.util.LogUtils;
import network.client.DownloadTask2;
import network.client.ResponseType;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息的响应数据包实体
 */
public class UserInfoResponePackage extends BaseResponseHandler<UserData>
        implements DownloadTask2.HeaderListener {

    /**
     * Key used by getResponseData to decrypt "secu_params"; when still null at parse time it is
     * filled from the response's "local_res_key" and then kept for later calls on this instance.
     */
    public String aesKey;
    /**
     * Filled by setContext or setRespStr; getResponseData refuses to run while it is null or
     * empty.
     */
    public String respStr;// 返回的原始值
    /**
     * Set by onHandleApmData.
     */
    public NetApmData netApmData;
    /**
     * HTTP response code recorded through onResponseCode.
     */
    public int statusCode;

    /**
     * Field of the "data" object whose value parseDataPart uses as the AES key for "secu_params".
     */
    public static final String LOCAL_RES_KEY = "local_res_key";

    /**
     * Returns null for empty input and for any parse failure, which is logged and not rethrown.
     * Status 1 fills user fields from "data", status 0 fills the error fields, and any other
     * status sets only the status and the raw text. For example,
     * {"status":0,"error_code":5,"data":"x"} gives status 0, error code 5 and message "x".
     */
    public static UserData jsonToUserData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            UserData userData = UserData.newEmptyInstance();
            userData.setStatus(jsonObject.getInt("status"));
            if (jsonObject.getInt("status") == 1) {
                // "data" is read as text and parsed a second time as its own JSON object; a "data"
                // field that is missing or unparsable throws and makes the method return null.
                JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
                parseDataPart(userData, jsonObject2);
                // On success error_code is optional and is left untouched when absent.
                if (jsonObject.has("error_code")) {
                    userData.setError_code(jsonObject.getInt("error_code"));
                }
            } else if (jsonObject.getInt("status") == 0) {// 登录失败
                userData.setStatus(0);
                userData.setError_code(jsonObject.getInt("error_code"));
                // optString yields "" when "data" is missing, so the message becomes an empty
                // string instead of null.
                String dataArr = jsonObject.optString("data");
                userData.setMessage(dataArr);
            }
            // The raw JSON is stored for every status that reaches this point, including statuses
            // other than 0 and 1.
            userData.setRespStr(json);
            return userData;
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return null;
    }

    /**
     * Missing "userid" or "pic", an unreadable decrypted token, or a wrong-typed value in a field
     * read with getInt or getString throws to the caller. Optional fields are set only when
     * present, so anything the response omits keeps the value UserData already holds.
     */
    public static void parseDataPart(UserData userData, JSONObject jsonObject2)
            throws JSONException, AesException {
        userData.setUserid(jsonObject2.getLong("userid"));
        // Unlike getResponseData, a missing nickname is tolerated here and becomes "".
        userData.setNickname(jsonObject2.optString("nickname", ""));
        if (jsonObject2.has("sex")) {
            userData.setSex(jsonObject2.getInt("sex"));
        }
        userData.setPic(jsonObject2.getString("pic"));
        // optString returns "" for an absent key, so each isEmpty check skips missing fields
        // before the strict getter reads them.
        if (!TextUtils.isEmpty(jsonObject2.optString("username"))) {
            userData.setUsername(jsonObject2.getString("username"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("score"))) {
            userData.setScore(jsonObject2.getInt("score"));
        }
        // -1 acts as the "absent" marker, so a missing or non-numeric vip_type is skipped, and so
        // is a real value of -1.
        if (jsonObject2.optInt("vip_type", -1) != -1) {
            userData.setVip_type(jsonObject2.getInt("vip_type"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("vip_begin_time"))) {
            userData.setVip_begin_time(jsonObject2.getString("vip_begin_time"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("vip_end_time"))) {
            userData.setVip_end_time(jsonObject2.getString("vip_end_time"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("svip_end_time"))) {
            userData.setSuper_Vip_end_time(jsonObject2.getString("svip_end_time"));
        }

        String localResKey = jsonObject2.optString(LOCAL_RES_KEY);
        String secuParams = jsonObject2.optString("secu_params");

        // Decryption happens only when both the cipher text and the key are non-empty; the
        // decrypted text must be JSON with a "token" field, or a JSONException leaves this method.
        if (!TextUtils.isEmpty(secuParams) && !TextUtils.isEmpty(localResKey)) {
            String enccontent = AesCrypto.decryptWithKey(secuParams, localResKey);
            JSONObject json = new JSONObject(enccontent);
            userData.setToken(json.getString("token"));
        }

        // This runs after decryption, so a plain "token" field overrides a token taken from
        // "secu_params".
        if (!TextUtils.isEmpty(jsonObject2.optString("token"))) {
            userData.setToken(jsonObject2.getString("token"));
        }

        if (!TextUtils.isEmpty(jsonObject2.optString("servertime"))) {
            userData.setServertime(jsonObject2.getString("servertime"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("birthday"))) {
            userData.setBirthday(jsonObject2.getString("birthday"));
        }
        // The same birthday value is also stored in the YYYYMMDD field.
        if (!TextUtils.isEmpty(jsonObject2.optString("birthday"))) {
            userData.setBirthdayYYYYMMDD(jsonObject2.getString("birthday"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("birthday_mmdd"))) {
            userData.setBirthdayMMDD(jsonObject2.optString("birthday_mmdd"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("city"))) {
            userData.setCity(jsonObject2.getString("city"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("last_login_time"))) {
            userData.setLast_login_time(jsonObject2.getString("last_login_time"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("login_email"))) {
            userData.setLogin_email(jsonObject2.getString("login_email"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("login_mobile"))) {
            userData.setLogin_mobile(jsonObject2.getString("login_mobile"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("province"))) {
            userData.setProvince(jsonObject2.getString("province"));
        }

        // The presence check is done on the text form, but the value is read with getInt, so a
        // non-numeric question_id throws.
        if (!TextUtils.isEmpty(jsonObject2.optString("question_id"))) {
            userData.setQuestion_id(jsonObject2.getInt("question_id"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("reg_time"))) {
            userData.setReg_time(jsonObject2.getString("reg_time"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("security_email"))) {
            userData.setSecurity_email(jsonObject2.getString("security_email"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("truename"))) {
            userData.setTruename(jsonObject2.getString("truename"));
        }
        if (!TextUtils.isEmpty(jsonObject2.optString("signature"))) {
            userData.setSignature(jsonObject2.getString("signature"));
        }

        // From here on the checks use has(), so a key that is present with an empty value is still
        // applied; the getInt and getString reads throw on a wrong type, while the optInt and
        // optString reads fall back to 0 or "".
        if (jsonObject2.has("m_type")) {
            userData.setMusicType(jsonObject2.getInt("m_type"));
        }

        if (jsonObject2.has("is_vip")) {
            userData.setIsVip(jsonObject2.optInt("is_vip"));
        }

        if (jsonObject2.has("y_type")) {
            userData.setYearType(jsonObject2.optInt("y_type"));
        }

        // Copies further fields from the same "data" object into userData, after is_vip and y_type
        // are set.
        SvipInfoUtils.mergeSvipInfo(userData,jsonObject2);

        if (jsonObject2.has("m_clearday")) {
            userData.setMusic_clearday(jsonObject2.getString("m_clearday"));
        }

        if (jsonObject2.has("m_begin_time")) {
            userData.setMusicBegin(jsonObject2.getString("m_begin_time"));
        }
        if (jsonObject2.has("m_end_time")) {
            userData.setMusicEnd(jsonObject2.getString("m_end_time"));
        }

        if (jsonObject2.has("first_login")) {
            userData.setFirst_login(jsonObject2.getInt("first_login"));
        }
        if (jsonObject2.has("roam_type")) {
            userData.setRoamType(jsonObject2.optInt("roam_type"));
        }
        if (jsonObject2.has("roam_begin_time")) {
            userData.setRoamBeginTime(jsonObject2.optString("roam_begin_time"));
        }
        if (jsonObject2.has("roam_end_time")) {
            userData.setRoamEndTime(jsonObject2.optString("roam_end_time"));
        }

        // 老用户新用户的标识
        if (jsonObject2.has("m_is_old")) {
            userData.setM_is_old(jsonObject2.getInt("m_is_old"));
            // The old- or new-user result is only logged, and only when LogUtils.toastEnabled is
            // on.
            if (LogUtils.toastEnabled) {
                LogUtils.debug("user_login", userData.getM_is_old() == 1 ? "是老用户" : "是新用户");
            }
        } else if (LogUtils.toastEnabled) {
            LogUtils.debug("user_login", "没有老用户参数");
        }

        if (jsonObject2.has("t1")) {
            userData.setT1(jsonObject2.getString("t1"));
        }

        // 是否移动用户
        int mobileVal = jsonObject2.optInt("mobile");
        // optInt gives 0 for a missing "mobile" or "wechat", so every successful parse writes both
        // flags, and a response without them resets them to false.
        EnvStore.getInstance().setBooleanValue(10115, mobileVal == 1);

        // 是否微信用户
        int wechat = jsonObject2.optInt("wechat");
        EnvStore.getInstance().setBooleanValue(10125, wechat == 1);

        // Receives the raw "mobile" integer, which is 0 when the field is absent.
        CommonEnvManager.setExtraMode(mobileVal);
        if (jsonObject2.has("jump_url")) {
            userData.setJumpUrl(jsonObject2.getString("jump_url"));
        }
    }

    @Override
    public boolean onContentType(String contentType) {
        // Every content type is accepted.
        return true;
    }

    @Override
    public boolean onHeaders(Header[] headers) {
        // Every header set is accepted, and header exceptions below are ignored.
        return true;
    }

    @Override
    public void onHeaderException(int statusCode, String reason, int netCode, Header[] headers) {

    }

    @Override
    public boolean onResponseCode(int responseCode) {
        // The code is only recorded; returning true lets handling go on whatever the status.
        setStatusCode(responseCode);
        return true;
    }

    @Override
    public void setContext(byte[] content) {
        // Null or empty content leaves respStr as it was, so an earlier response body could still
        // be parsed afterwards.
        if (content != null && content.length > 0) {
            try {
                respStr = new String(content, "UTF-8");
                if (LogUtils.toastEnabled) {
                    LogUtils.info("user info", respStr);
                }
            } catch (Exception e) {
                // 解码失败时忽略
            }

        }
    }

    @Override
    public ResponseType getResponseType() {
        // Asks for the raw body as bytes, which arrive through setContext.
        return ResponseType.BYTES;
    }

    @Override
    public void onHandleApmData(NetApmData apmData) {
        netApmData = apmData;
    }

    /**
     * Call before getResponseData to decrypt with this key instead of the response's
     * "local_res_key".
     */
    public void setAesKey(String localResKey) {
        aesKey = localResKey;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int code) {
        statusCode = code;
    }

    public void setRespStr(String resp) {
        respStr = resp;
    }

    @Override
    public void getResponseData(UserData out) {
        // Null output or an empty body ends the call with a NullPointerException, and the catch
        // below wraps every failure inside the try the same way, so callers have to handle that
        // exception type.
        if (out == null || TextUtils.isEmpty(respStr)) {
            throw new NullPointerException("Login resp is Empty");
        }
        try {
            JSONObject jsonObject = new JSONObject(respStr);
            if (jsonObject.has("status")) {
                out.setStatus(jsonObject.getInt("status"));

                if (jsonObject.getInt("status") == 1) {
                    JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
                    out.setUserid(jsonObject2.getLong("userid"));
                    // Here nickname is required: a missing value throws, which reaches the caller
                    // as a wrapped NullPointerException.
                    out.setNickname(jsonObject2.getString("nickname"));
                    if (jsonObject2.has("sex")) {
                        out.setSex(jsonObject2.getInt("sex"));
                    }
                    out.setPic(jsonObject2.getString("pic"));
                    if (!TextUtils.isEmpty(jsonObject2.optString("username"))) {
                        out.setUsername(jsonObject2.getString("username"));
                    }
                    if (!TextUtils.isEmpty(jsonObject2.optString("score"))) {
                        out.setScore(jsonObject2.getInt("score"));
                    }
                    if (jsonObject2.optInt("vip_type", -1) != -1) {
                        out.setVip_type(jsonObject2.getInt("vip_type"));
                    }
                    if (!TextUtils.isEmpty(jsonObject2.optString("vip_begin_time"))) {
                        out.setVip_begin_time(jsonObject2.getString("vip_begin_time"));
                    }
                    if (!TextUtils.isEmpty(jsonObject2.optString("vip_end_time"))) {
                        out.setVip_end_time(jsonObject2.getString("vip_end_time"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("svip_end_time"))) {
                        out.setSuper_Vip_end_time(jsonObject2.getString("svip_end_time"));
                    }

                    if (aesKey == null) {
                        // optString returns "" when the key is absent, so aesKey becomes "" rather
                        // than null, decryption is skipped, and later calls on this instance do
                        // not look for the key again.
                        aesKey = jsonObject2.optString("local_res_key");
                    }

                    String localResKey = aesKey;
                    String secuParams = jsonObject2.optString("secu_params");

                    // Only the decrypted "secu_params" supplies the token here; a plain "token"
                    // field is not read.
                    if (!TextUtils.isEmpty(secuParams) && !TextUtils.isEmpty(localResKey)) {
                        String enccontent = AesCrypto.decryptWithKey(secuParams, localResKey);
                        JSONObject json = new JSONObject(enccontent);
                        out.setToken(json.getString("token"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("servertime"))) {
                        out.setServertime(jsonObject2.getString("servertime"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("birthday"))) {
                        out.setBirthday(jsonObject2.getString("birthday"));
                    }
                    if (!TextUtils.isEmpty(jsonObject2.optString("birthday"))) {
                        out.setBirthdayYYYYMMDD(jsonObject2.getString("birthday"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("birthday_mmdd"))) {
                        out.setBirthdayMMDD(jsonObject2.optString("birthday_mmdd"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("city"))) {
                        out.setCity(jsonObject2.getString("city"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("last_login_time"))) {
                        out.setLast_login_time(jsonObject2.getString("last_login_time"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("login_email"))) {
                        out.setLogin_email(jsonObject2.getString("login_email"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("login_mobile"))) {
                        out.setLogin_mobile(jsonObject2.getString("login_mobile"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("province"))) {
                        out.setProvince(jsonObject2.getString("province"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("question_id"))) {
                        out.setQuestion_id(jsonObject2.getInt("question_id"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("reg_time"))) {
                        out.setReg_time(jsonObject2.getString("reg_time"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("security_email"))) {
                        out.setSecurity_email(jsonObject2.getString("security_email"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("truename"))) {
                        out.setTruename(jsonObject2.getString("truename"));
                    }

                    if (!TextUtils.isEmpty(jsonObject2.optString("signature"))) {
                        out.setSignature(jsonObject2.getString("signature"));
                    }

                    if (jsonObject2.has("m_type")) {
                        out.setMusicType(jsonObject2.getInt("m_type"));
                    }

                    if (jsonObject2.has("is_vip")) {
                        out.setIsVip(jsonObject2.optInt("is_vip"));
                    }
                    if (jsonObject2.has("y_type")) {
                        out.setYearType(jsonObject2.optInt("y_type"));
                    }

                    SvipInfoUtils.mergeSvipInfo(out,jsonObject2);

                    if (jsonObject2.has("m_clearday")) {
                        out.setMusic_clearday(jsonObject2.getString("m_clearday"));
                    }
                    if (jsonObject2.has("m_begin_time")) {
                        out.setMusicBegin(jsonObject2.getString("m_begin_time"));
                    }
                    if (jsonObject2.has("m_end_time")) {
                        out.setMusicEnd(jsonObject2.getString("m_end_time"));
                    }

                    if (jsonObject2.has("first_login")) {
                        out.setFirst_login(jsonObject2.getInt("first_login"));
                    }
                    if (jsonObject2.has("roam_type")) {
                        out.setRoamType(jsonObject2.optInt("roam_type"));
                    }
                    if (jsonObject2.has("roam_begin_time")) {
                        out.setRoamBeginTime(jsonObject2.optString("roam_begin_time"));
                    }
                    if (jsonObject2.has("roam_end_time")) {
                        out.setRoamEndTime(jsonObject2.optString("roam_end_time"));
                    }

                    // 老用户新用户的标识
                    if (jsonObject2.has("m_is_old")) {
                        out.setM_is_old(jsonObject2.getInt("m_is_old"));
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug("user_login",
                                    out.getM_is_old() == 1 ? "是老用户" : "是新用户");
                        }
                    } else if (LogUtils.toastEnabled) {
                        LogUtils.debug("user_login", "没有老用户参数");

                    }
                    if (jsonObject2.has("t1")) {
                        out.setT1(jsonObject2.getString("t1"));
                    }

                    // 是否移动用户
                    int mobileVal = jsonObject2.optInt("mobile");
                    EnvStore.getInstance().setBooleanValue(10115, mobileVal == 1);

                    // 是否微信用户
                    int wechat = jsonObject2.optInt("wechat");
                    EnvStore.getInstance().setBooleanValue(10125, wechat == 1);

                    CommonEnvManager.setExtraMode(mobileVal);

                    if (jsonObject2.has("jump_url")) {
                        out.setJumpUrl(jsonObject2.getString("jump_url"));
                    }

                    // error_code is read from the top-level object, not from "data".
                    if (jsonObject.has("error_code")) {
                        out.setError_code(jsonObject.getInt("error_code"));
                    }
                } else if (jsonObject.getInt("status") == 0) {
                    out.setStatus(0);
                    out.setError_code(jsonObject.getInt("error_code"));
                    String anjson = jsonObject.optString("data");
                    out.setMessage(anjson);
                    // first_login may come from an optional "ext" object on failure; when that
                    // object lacks the field, optInt stores 0.
                    JSONObject ext = jsonObject.optJSONObject("ext");
                    if (ext != null) {
                        out.setFirst_login(ext.optInt("first_login"));
                    }
                    // On failure "data" is often plain text, so a parse error is caught here and
                    // only a JSON-object "data" can provide jump_url.
                    try {
                        JSONObject jsonObject2 = new JSONObject(jsonObject.optString("data"));

                        if (jsonObject2.has("jump_url")) {
                            out.setJumpUrl(jsonObject2.getString("jump_url"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Any status other than 0 or 1 falls through to this point with only the status
                // and the raw text set.
                out.setRespStr(respStr);
            } else {
                out.setRespStr(respStr);
                // The message is set before the throw; if "data" is also missing, getString throws
                // a JSONException instead.
                out.setMessage(jsonObject.getString("data"));
                // This exception is caught by the catch below and rethrown as "Login resp json
                // format Incorrect:Login status is Null".
                throw new NullPointerException("Login status is Null");
            }

        } catch (Exception e) {
            // Every failure inside the try is rethrown with the original message appended,
            // including the NullPointerException thrown above.
            throw new NullPointerException("Login resp json format Incorrect:" + e.getMessage());
        }
    }

}
