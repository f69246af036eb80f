/*
 * Asks the server for a recommended live room for a group and returns the room id along with the
 * status fields. fetchRecLiveRoom builds its own parameter table, sends it as a GET through the
 * legacy HttpClient using the inner RecLiveRoomRequest, and lets RecLiveRoomHandler parse the raw
 * response into a RecLiveRoomResult. The handler is read straight after execute, so the exchange
 * completes before the method returns. FinishPopupWindow calls it on a computation scheduler.
 */
package app.priribex.chat.member;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;

import app.env.CommonEnvManager;
import app.priribex.common.PririBexConfigKeys;
import app.priribex.common.PririBexImageLoader;
import app.user.model.LoginInfo;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.protocol.ResponseParser;
import net.ralrero.RequestParamUtils;
import net.ralrero.UrlFallbackRequest;
import network.client.HttpClient;

import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class RecLiveRoomProtocol {

    public RecLiveRoomResult fetchRecLiveRoom(int groupId) {

        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.putAll(PririBexImageLoader.buildBaseParams());
        // The group id is sent under the roomid key.
        params.put("roomid", groupId);

        LoginInfo loginInfo = CommonEnvManager.getUserInfo();
        params.put("memberid", loginInfo.userId);
        params.put("token", loginInfo.token);
        params.put("appid", DeviceUtils.getVersionCode());

        // The common params are added last, after all request-specific keys.
        RequestParamUtils.addCommonParams(params);
        RecLiveRoomRequest request = new RecLiveRoomRequest();
        request.setParams(params);

        RecLiveRoomResult result = new RecLiveRoomResult();
        RecLiveRoomHandler handler = new RecLiveRoomHandler();
        try {
            // If execute throws, the result keeps its defaults (status 0, roomId 0), which
            // FinishPopupWindow treats as a network error.
            HttpClient.createLegacy().execute(request, (network.client.request.ResponseHandler) handler);

            handler.getResponseData(result);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }

        return result;
    }

    public static class RecLiveRoomResult {
        public int status;
        public int errcode;
        public String error;
        public int roomId;
    }

    /**
     * This is an inner, non-static class, so each instance is tied to a RecLiveRoomProtocol.
     */
    public class RecLiveRoomHandler extends ResponseParser<RecLiveRoomResult> {

        @Override
        public void getResponseData(RecLiveRoomResult data) {
            // An empty response or a null target leaves every field unchanged; roomId is set only
            // when a data object is present.
            if (!TextUtils.isEmpty(responseString)){
                if (data != null) {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        data.status = object.optInt("status");
                        data.errcode = object.optInt("errcode");
                        data.error = object.optString("error");
                        JSONObject  dataObj = object.optJSONObject("data");
                        if (dataObj != null) {
                            data.roomId = dataObj.optInt("roomid");
                        }
                    } catch (Exception e) {
                        LogUtils.handleException(e);
                    }
                }
            }
        }
    }

    public class RecLiveRoomRequest extends UrlFallbackRequest {


        @Override
        public String getRequestModuleName() {
            return "GetRecLiveRoom";
        }

        @Override
        public ConfigKey getUrlConfigKey() {
            return PririBexConfigKeys.liveRoomListConfig;
        }

        @Override
        public String getDefaultUrl() {
            return "https://gateway.musicapp.example/kugroupmobile/api/v3/liveroom/recommend";
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            return null;
        }

        @Override
        public String getRequestType() {
            return "GET";
        }

    }
}
