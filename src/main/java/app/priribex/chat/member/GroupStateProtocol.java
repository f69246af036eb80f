/*
 * Fetches a group's state (ids, limits, play, hosting and chat settings) through BaseProtocol and
 * maps the info object onto a KunQunChatGroupInfo. fillParams sends the group id, the current
 * user's member id and img_t=1. signParams is overridden to only add the shared common params, so
 * useSecureSign has no effect for this protocol. fetchGroupState creates the result and its group
 * info before the request, so parseState always writes into an existing object.
 */
package app.priribex.chat.member;

import android.text.TextUtils;

import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;
import com.zaltatro.common.config.ConfigKey;

import app.config.ListenConfigKeys2;
import app.env.CommonEnvManager;
import app.priribex.common.PririBexImageLoader;
import app.priribex.common.PririBexUtils;
import app.priribex.protocol.base.BaseProtocol;
import app.request.result.RequestResult;
import app.user.model.LoginInfo;
import app.util.LogUtils;

import java.util.Hashtable;

import org.json.JSONObject;

/* 群状态 */
public class GroupStateProtocol extends BaseProtocol {
    /* 填充参数 */
    @Override
    public void fillParams(Hashtable<String, Object> params,Object... param) {
        // The user info is dereferenced directly, so a logged-in user record must be available.
        // Hashtable also rejects a null value on put.
        LoginInfo loginInfo = CommonEnvManager.getUserInfo();
        params.put("groupid", param[0]);
        params.put("memberid", loginInfo.userId);
        params.put("img_t", Integer.valueOf(1));
    }

    /* 获取配置文件url key */
    @Override
    public ConfigKey getUrlConfigKey2(Object... param) {
        return ListenConfigKeys2.groupStateInfo;
    }

    /* 请求的url */
    @Override
    public String getUrl(ConfigKey key) {
        return "https://group.mobile.musicapp.example/api/v3/group/state_info";
    }

    /* 加签名 */
    @Override
    public Hashtable<String, Object> signParams(Hashtable<String, Object> params) {
        // Replacing signParams skips BaseProtocol's useSecureSign branch entirely.
        PririBexImageLoader.addCommonParams(params);
        return params;
    }

    public static class GroupStateResult {
        public int status;
        public int errcode;
        public String error;
        public KunQunChatGroupInfo groupInfo;
    }

    public GroupStateResult fetchGroupState(int groupId) {
        long startTime = System.currentTimeMillis();

        GroupStateResult stateResult = new GroupStateResult();
        stateResult.groupInfo = new KunQunChatGroupInfo();
        stateResult.groupInfo.setMemberCount(groupId);
        /* 发起基础请求 */
        RequestResult response = request(groupId);
        // The status fields are copied even when the request failed, so callers can read errcode
        // and error.
        parseState(response, stateResult);
        // The elapsed time is only logged when toastEnabled is set.
        if (LogUtils.toastEnabled) {
            LogUtils.debug("kqdev", "cost =" + (System.currentTimeMillis() - startTime));
        }

        return stateResult;
    }

    public static void parseState(RequestResult response, GroupStateResult data) {
        // If either argument is null, nothing happens. Info fields are parsed only when the status
        // is exactly 1 and the data is non-empty.
        if (response != null && data != null) {
            data.status = response.status;
            data.errcode = response.errcode;
            data.error = response.errorMsg;
            if (data.status == 1 && !TextUtils.isEmpty(response.resultStr)) {
                KunQunChatGroupInfo groupInfo = data.groupInfo;

                try {
                    JSONObject info = new JSONObject(response.resultStr);
                    // The data string is parsed, then replaced by its info child; a missing info
                    // leaves the group info untouched.
                    info = info.optJSONObject("info");
                    if (info == null) {
                        return;
                    }

                    groupInfo.setSortNo(info.optInt("short_group_id", 0));
                    // status defaults to 1 when absent. Keys without an explicit default fall back
                    // to 0, or to an empty string for optString.
                    groupInfo.setPendingAction(info.optInt("status", 1));
                    groupInfo.setMaxMember(info.optInt("member_top_limit", 0));
                    groupInfo.setGroupName(info.optString("name"));
                    groupInfo.setGroupIcon(info.optString("img"));
                    groupInfo.updateJoined(info.optInt("dj_online"));
                    groupInfo.notice = info.optString("question");
                    groupInfo.level = info.optInt("in_mode");
                    groupInfo.groupType = info.optInt("guest_switch");
                    groupInfo.setMode(info.optInt("play_status"));
                    groupInfo.setCategory(info.optInt("song_count"));
                    groupInfo.setLastTime(info.optLong("captain_id"));
                    groupInfo.reserved(info.optInt("war_premiss"));
                    groupInfo.reservedOther(info.optInt("permissions"));
                    groupInfo.setCreateTime(PririBexUtils.clampToMax(info.optLong("gifts", 0L)));
                    groupInfo.setQuota(info.optInt("v_group", 0));
                    groupInfo.setRank(info.optInt("audience"));
                    JSONObject child = info.optJSONObject("chat_setting");
                    // Nested objects are optional; when one is missing, its fields keep their
                    // earlier values.
                    if (child != null) {
                        groupInfo.setUnreadCount(child.optInt("words_limit", 0));
                    }

                    child = info.optJSONObject("caige");
                    if (child != null) {
                        groupInfo.updateConfig(child.optInt("status"), child.optInt("switch"));
                    }

                    // Only the value 1 gives true; 0, 2 or a missing key give false.
                    groupInfo.setForbidden(info.optInt("host_permission") == 1);
                    groupInfo.setVisible(info.optInt("host_mode") == 1);
                    groupInfo.setUpdateTime(info.optLong("hosting_id"));
                    groupInfo.setVersion(info.optInt("intimacy_ranking"));
                } catch (Exception e) {
                    // Fields set before a parse error stay on the group info.
                    LogUtils.handleException(e);
                }

            }
        }
    }

    @Override
    public String getProtocolName() {
        return "GroupStateInfoProtocol";
    }
}
