/*
 * Sends a chat message to a group over a legacy synchronous HTTP client and turns the JSON reply
 * into a MsgItem. sendGroupMessage fills two tables, base and device params in one and the message
 * fields in the other. It then either passes both tables to RequestParamUtils.addBodyParams or
 * signs them, and hands them to GroupSendRequest, whose URL, body encoding and config key follow
 * the same useTagApi flag. GroupSendHandler receives the reply text and APM data from the client.
 * After execute returns, sendGroupMessage reads the parsed fields and the APM data back out of it.
 */
package msg.net;

import com.zaltatro.common.apm.auto.net.NetApmData;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.SecureSignShareUtils;

import app.account.CommonSettingPrefs;
import app.apm.BaseResponseHandler;
import app.config.ListenConfigKeys;
import app.env.CommonEnvManager;
import app.priribex.common.PririBexImageLoader;
import app.message.callback.MsgItem;
import app.user.model.LoginInfo;
import app.util.DeviceUtils;
import app.util.LogUtils;
import net.ralrero.RequestParamUtils;
import net.ralrero.UrlFallbackRequest;
import network.client.HttpClient;
import network.client.ResponseType;
import network.client.request.ApiRequest;
import network.client.request.AvatarHttpRequest;
import network.client.request.ResponseHandler;

import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSendApi {
    /**
     * useTagApi selects the signed tag endpoint. Otherwise body params are added unsigned. The returned
     * item is never null. If the request fails, its fields keep their defaults, but apmData is
     * still attached. sourceId is written only when isFirstType holds.
     */
    public MsgItem sendGroupMessage(int groupId, long sourceId, String message, boolean useTagApi) {
        LoginInfo userInfo = CommonEnvManager.getUserInfo();
        // Query-string params, attached to the request below through setParams.
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.putAll(PririBexImageLoader.buildBaseParams());
        hashtable.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerId());
        // Body params, passed to GroupSendRequest and encoded by its getPostRequestEntity.
        Hashtable<String, Object> hashtable2 = new Hashtable<>();
        hashtable2.put("groupid", Integer.valueOf(groupId));
        hashtable2.put("fromid", Long.valueOf(userInfo.userId));
        hashtable2.put("message", message);
        hashtable2.put("ver", 2);
        long versionCode = DeviceUtils.getVersionCode();
        hashtable2.put("token", userInfo.token);
        // The app version code is sent under the appid field.
        hashtable2.put("appid", Long.valueOf(versionCode));
        hashtable2.put("uuid", CommonSettingPrefs.getInstance().getAndroidIdValue());
        if (!useTagApi) {
            RequestParamUtils.addBodyParams(hashtable, hashtable2);
        } else {
            // The signing time is given in whole seconds since the epoch.
            SecureSignShareUtils.sign(hashtable, hashtable2, "SIGN_KEY_PLACEHOLDER", System.currentTimeMillis() / 1000L);
        }
        // The URL, the entity builder and the config key all follow useTagApi, matching the signing choice
        // made above.
        ApiRequest groupSendRequest = new GroupSendRequest(hashtable2, useTagApi);
        GroupSendHandler groupSendHandler = new GroupSendHandler();
        // setParams takes the query table, while the body table already went in through the
        // constructor.
        groupSendRequest.setParams(hashtable);
        MsgItem msgItem = new MsgItem();
        try {
            // Blocks until the reply arrives, and the handler keeps the reply text and APM data
            // for the reads below.
            HttpClient.createLegacy().execute(groupSendRequest, (ResponseHandler) groupSendHandler);
            groupSendHandler.getResponseData(msgItem);
            // The parsed data block carries no message text or sender, so the outgoing text and
            // sourceId are copied into the entity here.
            if (msgItem.isFirstType()) {
                msgItem.entity.message = message;
                msgItem.entity.myUid = sourceId;
                msgItem.entity.uid = sourceId;
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        msgItem.apmData = GroupSendHandler.apmDataOf(groupSendHandler);
        return msgItem;
    }

    /**
     * Collects the outcome of one request: the client reports APM data through onHandleApmData and
     * the reply text that getResponseData parses.
     */
    public class GroupSendHandler extends BaseResponseHandler<MsgItem> {
        public NetApmData apmData;

        /**
         * Read after the request, and null when the client never reported APM data.
         */
        public static NetApmData apmDataOf(GroupSendHandler groupSendHandler) {
            return groupSendHandler.apmData;
        }

        @Override
        public ResponseType getResponseType() {
            return ResponseType.JSON;
        }

        @Override
        public void onHandleApmData(NetApmData netApmData) {
            this.apmData = netApmData;
        }

        /**
         * Maps status to type, errcode to position and error to content, so callers read the
         * server result from those MsgItem fields. Leaves the item unchanged when no reply text
         * arrived.
         */
        @Override
        public void getResponseData(MsgItem msgItem) {
            if (msgItem == null || this.jsonStr == null) {
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject(this.jsonStr);
                msgItem.type = jSONObject.optInt("status");
                msgItem.position = jSONObject.optInt("errcode");
                msgItem.content = jSONObject.optString("error");
                // msgid and addtime are parsed with Long.valueOf, which throws
                // NumberFormatException for empty or non-numeric text; that is not a
                // JSONException, so it reaches the caller's catch.
                if (jSONObject.has("data")) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    msgItem.entity = new MsgEntity();
                    msgItem.entity.msgId = Long.valueOf(optJSONObject.optString("msgid"));
                    msgItem.entity.tipCount = optJSONObject.optInt("norep");
                    msgItem.entity.tag = optJSONObject.optString("tag");
                    msgItem.entity.addTime = Long.valueOf(optJSONObject.optString("addtime"));
                }
            } catch (JSONException e) {
                LogUtils.e("torahlog", e);
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Describes the HTTP call for the client: the body table plus the useTagApi flag that picks
     * one of two endpoints.
     */
    public static class GroupSendRequest extends UrlFallbackRequest implements AvatarHttpRequest {
        public Hashtable<String, Object> params;
        public boolean useTagApi;

        public GroupSendRequest(Hashtable<String, Object> hashtable, boolean useTagApi) {
            this.params = hashtable;
            this.useTagApi = useTagApi;
        }

        @Override
        public String getDefaultUrl() {
            // Default URL, paired with the config key that getUrlConfigKey returns for the same
            // flag value.
            if (!this.useTagApi) {
                return "https://group.mobile.service.example/api/v3/message/group";
            }
            return "https://group.mobile.service.example/api/v2/message/tag";
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            // Encodes the table the same way sendGroupMessage prepared it, plain through
            // RequestParamUtils or signed through SecureSignShareUtils.
            if (!this.useTagApi) {
                return RequestParamUtils.toStringEntity(this.params);
            }
            return SecureSignShareUtils.buildEntity(this.params);
        }

        @Override
        public ConfigKey getUrlConfigKey() {
            if (!this.useTagApi) {
                return ListenConfigKeys.kugroup3MessageGroupKey;
            }
            return ListenConfigKeys.kugroup2MessageTagKey;
        }

        /**
         * Returns true for every request.
         */
        public boolean shouldFallback() {
            return true;
        }

        @Override
        public String getRequestModuleName() {
            return "GroupSend";
        }

        @Override
        public String getRequestType() {
            return "POST";
        }
    }
}
