/*
 * Sends a profile update for the signed-in user and, when the server reports success, copies the
 * fields it sent into the cached user data. updateUserInfo first reads the user id and token from
 * UserSession and sets includeInfo, which sendUpdateRequest and buildRequestParams depend on, so
 * requests should start there. The request map combines signing fields, the device id, the user
 * id, a data map of only the fields that are set, and an encrypted JSON of client time and token.
 */
package app.user.profile.edit;

import rx.Observable;
import android.text.TextUtils;

import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.dj.util.GsonUtil;

import app.crypto.Encryptor;
import app.dj.network.api.UserApi;
import f.j.d.net.bean.DataHttpInfo;
import app.net.sign.RetrofitHolder;
import app.playlist.request.SignedParams;
import app.user.UserManager;
import app.util.DeviceIdUtils;
import app.util.DeviceUtils;
import app.util2.ValueUtils;
import app.util3.UserSession;

import java.util.HashMap;

/**
 * 用户信息更新器
 * 用于更新用户的个人信息（nickname, sex, province, city, memo, signature, birthday, photo）
 */
public class UserInfoUpdater {

    /**
     * While this is 0 the data map is left out; updateUserInfo sets it to 1 before every request.
     */
    public int includeInfo = 0;
    public long userId;
    public String token;

    public Observable<DataHttpInfo<String>> updateUserInfo(UpdateUserInfo updateUserInfo) {
        includeInfo = 1;
        // Read again on every call, not at construction.
        userId = UserSession.INSTANCE.getUserId();
        token = UserSession.INSTANCE.getToken();
        return sendUpdateRequest(updateUserInfo);
    }

    /**
     * 构建请求参数
     */
    public final HashMap<String, Object> buildRequestParams(HashMap<String, Object> hashMap) {
        SignedParams signedParams = new SignedParams();
        HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("appid", signedParams.appid);
        hashMap2.put("clientver", signedParams.clientver);
        hashMap2.put("mid", signedParams.mid);
        hashMap2.put("key", signedParams.key);
        // Both maps take clienttime from the same SignedParams instance, so the plain copy and the
        // encrypted copy match.
        hashMap2.put("clienttime", ValueUtils.parseLong(signedParams.clienttime));
        hashMap2.put("uuid", DeviceIdUtils.getDeviceId());
        hashMap2.put("userid", userId);
        // An update with every field empty sends no data key at all.
        if (hashMap != null && !hashMap.isEmpty()) {
            hashMap2.put("data", hashMap);
        }
        HashMap<String, Object> hashMap3 = new HashMap<>();
        hashMap3.put("clienttime", ValueUtils.parseLong(signedParams.clienttime));
        hashMap3.put("token", token);
        // The token appears only inside this JSON, encrypted with the public key from DeviceUtils,
        // and not as a plain entry.
        hashMap2.put("", Encryptor.encrypt(GsonUtil.toJson(hashMap3), DeviceUtils.getPublicKey()));
        return hashMap2;
    }

    /**
     * 构建用户信息数据 Map
     */
    public final HashMap<String, Object> buildUserInfoMap(UpdateUserInfo updateUserInfo) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Each text field is included only when non-empty, so this map cannot clear a field to
        // blank.
        if (!TextUtils.isEmpty(updateUserInfo.getNickname())) {
            hashMap.put("nickname", updateUserInfo.getNickname());
        }
        if (!TextUtils.isEmpty(updateUserInfo.getSex())) {
            hashMap.put("", "" + updateUserInfo.getSex());
        }
        if (!TextUtils.isEmpty(updateUserInfo.getProvince())) {
            hashMap.put("province", updateUserInfo.getProvince());
        }
        if (!TextUtils.isEmpty(updateUserInfo.getCity())) {
            hashMap.put("city", updateUserInfo.getCity());
        }
        if (!TextUtils.isEmpty(updateUserInfo.getMemo())) {
            hashMap.put("memo", updateUserInfo.getMemo());
        }
        // Signature is the exception: any non-null value is sent, an empty one included.
        if (updateUserInfo.getSignature() != null) {
            hashMap.put("signature", updateUserInfo.getSignature());
        }
        if (!TextUtils.isEmpty(updateUserInfo.getBirthday())) {
            hashMap.put("birthday", updateUserInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(updateUserInfo.getPhoto())) {
            hashMap.put("photo", updateUserInfo.getPhoto());
        }
        return hashMap;
    }

    /**
     * 发送更新请求
     */
    public final Observable<DataHttpInfo<String>> sendUpdateRequest(final UpdateUserInfo updateUserInfo) {
        // After updateUserInfo includeInfo is 1 and the data map is built; a direct call with
        // includeInfo at 0 sends only the signing fields.
        HashMap<String, Object> params = buildRequestParams(includeInfo == 1 ? buildUserInfoMap(updateUserInfo) : null);
        return RetrofitHolder.getTertiary()
                .createService(UserApi.class)
                .updateUserInfo(params)
                .doOnNext(
                        dataHttpInfo -> {
                            // doOnNext runs before downstream subscribers see the response, so
                            // their onNext already finds the cache updated; a failure status
                            // leaves the cache as it was.
                            if (dataHttpInfo.isStatusSuccess()) {
                                UserData userData = UserManager.getInstance().getUserData();
                                if (!TextUtils.isEmpty(updateUserInfo.getNickname())) {
                                    userData.setNickname(updateUserInfo.getNickname());
                                }
                                if (!TextUtils.isEmpty(updateUserInfo.getSex())) {
                                    // Falls back to the current sex when the text is not a number;
                                    // "2" becomes 2.
                                    userData.setSex(ValueUtils.parseIntOr(updateUserInfo.getSex(), userData.getSex()));
                                }
                                if (!TextUtils.isEmpty(updateUserInfo.getProvince())) {
                                    userData.setProvince(updateUserInfo.getProvince());
                                }
                                if (!TextUtils.isEmpty(updateUserInfo.getCity())) {
                                    userData.setCity(updateUserInfo.getCity());
                                }
                                if (!TextUtils.isEmpty(updateUserInfo.getBirthday())) {
                                    userData.setBirthday(updateUserInfo.getBirthday());
                                }
                                if (!TextUtils.isEmpty(updateUserInfo.getPhoto())) {
                                    userData.setPic("" + updateUserInfo.getPhoto());
                                }
                                // Memo and signature are sent but not copied into the cached data
                                // saved here.
                                UserSession.INSTANCE.saveUser(userData);
                            }
                        });
    }
}
