/*
 * Holds one group member's profile as filled by UserInfoProtocol.parseUserInfo, while the
 * inherited RoomState fields carry the request's status and error code. When keys are missing,
 * fields keep the parser's defaults, so chargeUser reads -1 and gender reads 2.
 */
package app.team.rank.base;

import java.util.ArrayList;

/**
 * 群成员资料
 */
public class GroupUserInfo extends RoomState {
    /**
     * 性别
     */
    public int gender;
    /**
     * 用户昵称
     */
    public String nickName;
    /**
     * 头像链接
     */
    public String avatarUrl;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 星座
     */
    public int constellation;
    /**
     * 账户签名
     */
    public String richMessage;
    /**
     * 头饰
     */
    public String headwear;
    /**
     * 账户的总贡献
     */
    public long coinsGain;
    /**
     * 活动徽章图片
     */
    public String activityMedalImg;
    /**
     * 当前贵族等级
     */
    public int medal;
    /**
     * Read from the rich_details keys full, needs and ratio, and all stay 0 when that object is
     * absent.
     */
    public int medalFull;
    public int medalNeeds;
    public int medalRatio;

    /**
     * 账户财富等级
     */
    public int wealthLevel;

    public int vipType;
    /**
     * Null unless rich_rankdiff is a non-empty array, in which case it holds one string per
     * element.
     */
    public String[] rankDiffs;

    public int chargeUser;

    /**
     * 是否已关注
     */
    public boolean followed;
    public int packageType;
    public boolean hosting;


    public static class MemberPreview {
    }

    public int roomId;
    public int memberCount;
    /**
     * Null when members is absent or empty, otherwise it holds at most three previews.
     */
    public ArrayList<MemberPreview> topMembers;

    /**
     * pk 账户
     */
    public int pkLevel;
    public int pkStep;
    public int pkStar;
    /**
     * 连胜次数
     */
    public int winStreak;

    /**
     * 战绩
     */
    public int winCount;
    /**
     * Sum of lose and draw, e.g. 2 losses and 1 draw give 3.
     */
    public int loseDrawCount;

    /**
     * 礼物墙
     */
    public int lightedNum;
    public int giftTotal;


}
