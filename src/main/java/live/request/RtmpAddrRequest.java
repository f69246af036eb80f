/*
 * Requests a group's stream address from the gateway and turns the JSON reply into an RtmpInfo.
 * The usePushStream flag picks both the endpoint and the config key, so it must be set before
 * execution. requestPullStream clears it, fills the query parameters and hands off to
 * buildResponse, which runs the request, attaches monitoring data and passes the body to
 * parseRtmpInfo.
 */
package live.request;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.NetApmData;
import com.zaltatro.common.config.ConfigKey;

import app.env.CommonEnvManager;
import app.util.LogUtils;
import app.priribex.common.PririBexConfigKeys;
import net.rentarex.base.ApiRequest;
import app.request.result.RequestResult;
import app.priribex.live.seat.RtmpInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RtmpAddrRequest extends ApiRequest {
    /**
     * Read by getUrl and buildConfigKey, so its value at execution time decides between push and
     * pull.
     */
    public boolean usePushStream;

    @Override
    public String getUrl(ConfigKey key) {
        return usePushStream ? "https://gateway.example/groupmobile/api/v3/group/get_push_stream"
                : "https://gateway.example/groupmobile/api/v3/group/get_pull_stream";
    }

    @Override
    public ConfigKey buildConfigKey(Object... extra) {
        return usePushStream ? PririBexConfigKeys.rewardConfig : PririBexConfigKeys.pullStreamConfig;
    }

    @Override
    public String getModuleName() {
        return "GetRTMPAddrRequestPackage";
    }

    @Override
    public boolean needsApmData() {
        return true;
    }

    public RtmpInfo requestPullStream(int groupId, long clientTime, boolean more) {
        usePushStream = false;
        params.put("groupid", groupId);
        params.put("memberid", CommonEnvManager.getUserId());
        params.put("more", more ? 1 : 0);
        return buildResponse(groupId);
    }

    public final RtmpInfo buildResponse(int groupId) {
        RtmpInfo creater = new RtmpInfo();

        RequestResult result = execute();

        // APM data gathered by the request is copied onto the result; when there is none, a
        // placeholder record is created so the code below can always read it.
        creater.setApmData(getApmData());
        NetApmData netApmData = creater.getApmData();
        if (netApmData == null) {
            netApmData = new NetApmData("", "1");
            creater.setApmData(netApmData);
        }

        // When the status is 0 and no failure code is recorded, fs is filled from the error code
        // and te is cleared.
        if (creater.status == 0) {
            if (TextUtils.isEmpty(netApmData.getFs())) {
                netApmData.setFs(String.valueOf(creater.errorCode));
                netApmData.setTe("");
            }
        }

        // Result fields are copied before parsing because parseRtmpInfo only reads the body when
        // the status is 1.
        creater.status = result.status;
        creater.errorCode = result.errcode;
        creater.error = result.errorMsg;
        parseRtmpInfo(creater, result.resultStr);
        return creater;
    }

    public final void parseRtmpInfo(RtmpInfo info, String jsonStr) {
        if (LogUtils.VERBOSE) {
            LogUtils.info("GetRTMPAddrResponsePackage", "parseRequestData --- jsonStr:" + jsonStr);
        }

        // Any other status, or an empty body, leaves the info with only the status and error
        // fields set.
        if (info.status == 1 && !TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                info.setTimestamp(json.optLong("timestamp", 0L));
                JSONObject data = json.optJSONObject("info");
                // Without an info object, only the timestamp is kept.
                if (data == null) {
                    return;
                }
                // 拿播放地址列表
                JSONArray addrList = data.optJSONArray("url");
                info.onTimestamp(data.optLong("effectivetime", 0L));
                int liveFlag = data.optInt("mode", 0);
                info.setLiveFlag(liveFlag);
                int quality = data.optInt("play_mode", 0);
                info.setQuality(quality);
                int liveMode = data.optInt("live_mode", 1);
                info.setLiveMode(liveMode);

                int liveStyle = data.optInt("live_style", 0);
                info.setLiveStyle(liveStyle);
                // Both flags are reduced to 0 or 1 and packed into two bits, with mike_white in
                // bit 1 and manager_mike in bit 0. So 1 and 0 give 2, and 1 and 1 give 3.
                int delay = data.optInt("mike_white") == 1 ? 1 : 0;
                int managerDelay = data.optInt("manager_mike") == 1 ? 1 : 0;
                info.setDelay((delay << 1) | managerDelay);
                // With no addresses the method returns before the URL list and token are set,
                // although the mode fields above are already stored.
                if (null == addrList || addrList.length() <= 0) {
                    return;
                }
                List<String> listArray = new ArrayList();

                for (int i = 0; i < addrList.length(); i++) {
                    listArray.add(addrList.optString(i));
                }
                info.setUrls(listArray);

                // The token is a JSON string that rebuilds the mode values, any seat array and the
                // packed delay as manage_link.
                JSONObject state = new JSONObject();
                state.put("live_mode", info.getLiveMode());
                state.put("live_style", info.getLiveStyle());
                state.put("play_mode", info.getQuality());

                if (info.getLiveMode() == 3) {
                    state.put("", data.optInt("", 1));
                }

                JSONArray seatsInfo = data.optJSONArray("seats");
                if (seatsInfo != null) {
                    state.put("seats", seatsInfo);
                }
                state.put("manage_link", info.getDelay());

                info.setToken(state.toString());
            } catch (Exception ex) {
                LogUtils.handleException(ex);
            }
        }
    }
}
