/*
 * Requests either a group's member list or its chatting info through BaseProtocol's request
 * pipeline, and parses the returned data string into a GroupMemberResult. fetchMembers sets
 * isChating, which getUrlConfigKey2 and getUrl both read during request(), so the flag has to be
 * set first. It also turns useSecureSign off, so signParams only adds the common parameters. Only
 * the chatting variant fills the online and virtual counts; both variants read members from
 * info.member.
 */
package app.priribex.chat.member;

import android.text.TextUtils;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.config.ConfigKey;

import app.config.ListenConfigKeys2;
import app.priribex.protocol.base.BaseProtocol;
import app.request.result.RequestResult;
import app.util.LogUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/* 群成员信息 */
public class GroupMemberProtocol extends BaseProtocol {
    /* 为 true 时请求 chating_info 接口 */
    public boolean isChating;

    /**
     * When created by fetchMembers, members is a non-null list, possibly empty, and both counts
     * start at 0.
     */
    public static class GroupMemberResult {
        public int onlineCount;
        public int virtualCount;
        public ArrayList<PririBexMember> members;

        /**
         * The static setters return the value they store.
         */
        public static int setOnlineCount(GroupMemberResult info,
                                         int onlineCount) {
            info.onlineCount = onlineCount;
            return onlineCount;
        }

        public static int setVirtualCount(GroupMemberResult info,
                                          int virtualCount) {
            info.virtualCount = virtualCount;
            return virtualCount;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        public int getVirtualCount() {
            return virtualCount;
        }
    }

    @Override
    public void fillParams(Hashtable<String, Object> params, Object... param) {
        // param[0] is the group id passed to request(groupId); calling request with no arguments
        // throws ArrayIndexOutOfBoundsException here.
        params.put("groupid", param[0]);
    }

    @Override
    public ConfigKey getUrlConfigKey2(Object... param) {
        // The same flag selects the URL in getUrl, so the config key and the default address
        // always refer to the same endpoint.
        return isChating ? ListenConfigKeys2.groupChatingInfo : ListenConfigKeys2.groupMemberInfo;
    }

    @Override
    public String getUrl(ConfigKey configKey) {
        return isChating ? "https://gateway.musicapp.example/kugroupmobile/api/v3/group/chating_info"
                : "https://gateway.musicapp.example/kugroupmobile/api/v3/group/member_info";
    }

    public GroupMemberResult fetchMembers(int groupId,boolean chating) {
        this.isChating = chating;
        // This overrides the true value set by BaseProtocol's constructor for every call made
        // through fetchMembers.
        this.useSecureSign = false;

        GroupMemberResult memberResult = new GroupMemberResult();
        memberResult.members = new ArrayList<PririBexMember>();

        /* 返回请求结果 */
        RequestResult result = request(groupId);
        // Any non-zero status counts as success here. On failure, or when the data is empty, the
        // empty list and zero counts are returned.
        if (result.status != 0 && !TextUtils.isEmpty(result.resultStr)) {
            parseMembers(result.resultStr, chating, memberResult);
        }
        return memberResult;
    }

    public final void parseMembers(String json, boolean chating, GroupMemberResult memberResult) {
        try {
            JSONObject body = new JSONObject(json);
            if (chating) {
                // Both counts default to 0 when their keys are absent.
                GroupMemberResult.setOnlineCount(memberResult, body.optInt("online_count"));
                GroupMemberResult.setVirtualCount(memberResult, body.optInt("v_count", 0));
            }

            JSONObject info = body.optJSONObject("info");
            if (info == null) {
                return;
            }

            JSONArray memberArray = info.optJSONArray("member");
            // An entry that is not an object, or whose member_id is missing, zero or negative, is
            // skipped. For example, [{member_id:0},{member_id:12}] adds one member.
            if (memberArray != null && memberArray.length() > 0) {
                for (int index = 0; index < memberArray.length(); ++index) {
                    JSONObject item = memberArray.optJSONObject(index);
                    if (item != null) {
                        long memberId = item.optLong("member_id", 0L);
                        if (memberId > 0L) {
                            PririBexMember member = new PririBexMember(memberId);
                            member.setName(item.optString("name", ""));
                            member.setRole(item.optInt("role", 3));
                            member.setLevel(item.optInt("status", 0));
                            member.setAvatar(item.optString("img", ""));
                            member.setTitle(item.optString("nick_name", ""));
                            // active_time is stored through setPortrait, and the next line reads
                            // it back and parses it with the yyyy-MM-dd HH:mm:ss pattern into the
                            // join time.
                            member.setPortrait(item.optString("active_time", ""));
                            member.setJoinTime(TimeUtils.parseDate(member.getPortrait(), "yyyy-MM-dd HH:mm:ss"));
                            // Missing keys use the defaults given here: role 3, gender 2, and 0 or
                            // an empty string elsewhere.
                            member.setSortOrder(item.optInt("gender", 2));
                            member.setRank(item.optInt("vip_type"));
                            member.setType(item.optInt("package_type"));
                            member.setBadge(item.optString("headwear"));
                            member.setContribution(item.optInt("rich_medal"));
                            member.setExtra(item.optString("activity_medal_img"));
                            member.setWealthLevel(item.optInt("wealth_level"));
                            memberResult.members.add(member);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error ends the loop early; members added before the failure stay in the
            // list.
            LogUtils.handleException(e);
        }

    }

    @Override
    public String getProtocolName() {
        return "GroupMemberlistInfoProtocol";
    }
}
