/*
 * Requests one group member's profile and turns the reply into a GroupUserInfo. fetchUserInfo
 * passes its arguments to the inherited request call, copies the result's status, error code and
 * message into a new GroupUserInfo, and then parses the body into it. fillParams, signParams,
 * getUrlConfigKey2, getUrl and getProtocolName override BaseProtocol hooks that shape the request.
 * parseUserInfo is static and fills any existing GroupUserInfo from a JSON string.
 */
package app.team.rank.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;

import app.priribex.common.PririBexConfigKeys;
import app.priribex.common.PririBexImageLoader;
import app.priribex.common.PririBexUtils;
import app.priribex.protocol.base.BaseProtocol;
import app.request.result.RequestResult;
import app.team.rank.base.GroupUserInfo;
import app.env.CommonEnvManager;
import app.util.DeviceUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoProtocol extends BaseProtocol {
    @Override
    public void fillParams(Hashtable<String, Object> params, Object... datas) {
        params.put("memberid", datas[0]);
        params.put("groupid", datas[1]);
        params.put("appid", DeviceUtils.getVersionCode());
        params.put("mode", datas[2]);
        int req = (int) datas[3];
        if (req > 0) {
            params.put("req", req);
        }
        params.put("userid", CommonEnvManager.getUserInfo().userId);
        params.put("", 2);
    }

    @Override
    public ConfigKey getUrlConfigKey2(Object... datas) {
        return PririBexConfigKeys.realAuthConfig;
    }

    @Override
    public Hashtable<String, Object> signParams(Hashtable<String, Object> params) {
        PririBexImageLoader.addCommonParams(params);
        return params;
    }

    /**
     请求群成员资料
     */
    public GroupUserInfo fetchUserInfo(long gropuid, int memberid, int req, int appId) {
        GroupUserInfo retParam = new GroupUserInfo();
        RequestResult resultData = request(new Object[]{gropuid, memberid, req, appId});
        retParam.setMode(resultData.status);
        retParam.setFlag(resultData.errcode);
        retParam.setLabel(resultData.errorMsg);
        parseUserInfo(resultData.resultStr, retParam);
        return retParam;
    }

    /*
     * 解析群成员资料
     */
    public static void parseUserInfo(String jsonStr, GroupUserInfo info) {
        if (info == null || TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            info.nickName = json.optString("nick_name");
            info.coinsGain = PririBexUtils.clampToMax(json.optLong("coins_gain"));
            // Negative totals are forced to 0 after the upper clamp, e.g. -5 becomes 0.
            info.coinsGain = info.coinsGain > 0 ? info.coinsGain : 0;
            // Gender falls back to 2 when the key is missing, while the optInt and optString calls
            // without a default give 0 and an empty string.
            info.gender = json.optInt("gender", 2);
            info.nickName = json.optString("nick_name", "");
            info.avatarUrl = json.optString("img");
            info.birthday = json.optString("birthday");
            info.constellation = json.optInt("constellation", 0);
            info.richMessage = json.optString("rich_message", "");
            // 账户财富等级
            info.wealthLevel = json.optInt("wealth_level");
            // 头饰
            info.headwear = json.optString("headwear");
            JSONArray rankdiff = json.optJSONArray("rich_rankdiff");
            // An absent or empty array leaves rankDiffs as it was, which is null on a fresh
            // object.
            if (rankdiff != null && rankdiff.length() > 0) {
                info.rankDiffs = new String[rankdiff.length()];
                for (int i = 0; i < rankdiff.length(); i++) {
                    info.rankDiffs[i] = rankdiff.getString(i);
                }
            }

            // 关注相关
            info.followed = json.optInt("followed") == 1;
            info.roomId = json.optInt("roomid");
            info.memberCount = json.optInt("members_cnt");
            // 当前用户的 vip会员类型
            info.vipType = json.optInt("vip_type");
            // 礼包类型
            info.packageType = json.optInt("package_type");

            JSONArray membersJson = json.optJSONArray("members");
            if (membersJson != null && membersJson.length() > 0) {
                info.topMembers = new ArrayList<GroupUserInfo.MemberPreview>();
                // 最多取前3个成员
                for (int i = 0, j = Math.min(3, membersJson.length()); i < j; i++) {
                    GroupUserInfo.MemberPreview preview =
                            new GroupUserInfo.MemberPreview();
                    JSONObject memberJson = membersJson.optJSONObject(i);
                    memberJson.optLong("userid");
                    memberJson.optString("img");
                    info.topMembers.add(preview);
                }
            }

            // 战绩
            JSONObject mine = json.optJSONObject("mine_info");
            if (mine != null) {
                // 胜
                info.winCount = mine.optInt("win");
                // 负+平
                info.loseDrawCount = mine.optInt("lose") + mine.optInt("draw");
            }

            // pk账户
            JSONObject pkInfo = json.optJSONObject("anchor_pk");
            if (pkInfo != null) {
                // PK values come from the keys ending in _2, and all stay 0 when anchor_pk is
                // missing.
                info.pkLevel = pkInfo.optInt("level_2");
                info.pkStep = pkInfo.optInt("step_2");
                info.pkStar = pkInfo.optInt("star_2");
                // 连胜次数
                info.winStreak = pkInfo.optInt("win_streak");
            }

            JSONObject richDetail = json.optJSONObject("rich_details");
            if (richDetail != null) {
                // 当前贵族等级
                info.medal = richDetail.optInt("medal");
                info.medalNeeds = richDetail.optInt("needs");
                info.medalRatio = richDetail.optInt("ratio");
                info.medalFull = richDetail.optInt("full");
            }
            info.activityMedalImg = json.optString("activity_medal_img");
            // -1 marks a missing charge_user and keeps it apart from a sent 0.
            info.chargeUser = json.optInt("charge_user",-1);
            // 是否托管,默认不托管
            info.hosting = json.optInt("hosting") == 1 ? true : false;
            //礼物墙
            JSONObject giftWall = json.optJSONObject("gift_wall");
            if(giftWall != null){
                // 点亮数量
                info.lightedNum = giftWall.optInt("lighted_num");
                // 总数
                info.giftTotal = giftWall.optInt("total");
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    @Override
    public String getUrl(ConfigKey configKey) {
        // Returns a fixed endpoint and ignores the configKey argument.
        return "http://api.example/api/v3/member/get_info";
    }

    @Override
    public String getProtocolName() {
        return "GroupUserInfoBigProtocol";
    }

}
