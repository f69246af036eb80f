/*
 * Models a built-in sound effect that the equalizer lists, selects and applies. It implements
 * ViperCurrAttribute and gives fixed answers for download, file and author data. An instance is
 * built from a server JSON object through fromJson or from a Parcel, written back through toJson
 * and writeToParcel, and duplicated by copy. Identity rests on viperId alone, so equals, hashCode,
 * getInfo, getPrivilege and the setting flag all key off that one number. setup stamps the use
 * time, saves the JSON form to EqualizerPrefs, and publishes a ViperCurrEntity as the current
 * effect and to the usage cache.
 */
package com.zaltatro.common.eq.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.orientation.ViperCacheManager;
import app.config.ListenConfigKeys2;
import app.config.MainConfigManager;
import app.env.CommonEnvManager;
import app.account.EqualizerPrefs;
import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方音效
 */
public class ViperOfficialEffect implements ViperCurrAttribute {

    /**
     * Mapped from "id" only by Gson; fromJson, toJson, the Parcel path and copy never touch it and
     * use viperId instead.
     */
    @SerializedName("id")
    public int id;

    /**
     * Key of the effect: filled from JSON "id" by fromJson and the sole input to equals, hashCode,
     * getInfo and getPrivilege.
     */
    public int viperId;

    @SerializedName("name")
    public String name;

    @SerializedName("comment_id")
    public String commentId;

    /**
     * Starts at -1, but fromJson writes 0 when "comment_count" is absent because optLong falls
     * back to 0.
     */
    @SerializedName("comment_count")
    public long commentCount = -1;//评论总数

    @SerializedName("share_count")
    public long shareCount = 0;//分享总数

    @SerializedName("sound_url")
    public String soundUrl;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("background_url")
    public String bgUrl;
    /**
     * Set through setState and carried by the Parcel and by copy, but never written to JSON.
     */
    public int state;

    /**
     * Filled by fromJson only for viperId -9, and getPrivilege reports it only for that id.
     */
    public int hifiFeeStatus;

    @SerializedName("user_count")
    public long userCount = -1;//使用量

    public String desc;

    public long usedTime;

    /**
     * fromJson forces isSupportShare to true and derives isSupportSetting from viperId, so neither
     * is read from JSON.
     */
    public boolean isSupportShare;
    public boolean isSupportSetting;

    public static final String FIELD_OFFICIAL_DESC = "official_desc";

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor below.
     */
    public static final Parcelable.Creator<ViperOfficialEffect> CREATOR = new Parcelable.Creator<ViperOfficialEffect>() {
        @Override
        public ViperOfficialEffect createFromParcel(Parcel in) {
            return new ViperOfficialEffect(in);
        }

        @Override
        public ViperOfficialEffect[] newArray(int size) {
            return new ViperOfficialEffect[size];
        }
    };

    public ViperOfficialEffect() {

    }

    public static ViperOfficialEffect fromJson(JSONObject json) {
        ViperOfficialEffect effect = new ViperOfficialEffect();
        // The JSON "id" lands in viperId, not in the Gson-mapped id field.
        effect.viperId = json.optInt("id");
        effect.name = json.optString("name");
        effect.commentId = json.optString("comment_id");
        // Missing counts become 0 here rather than the -1 field defaults, so a -1 never comes from
        // this path.
        effect.commentCount = json.optLong("comment_count");
        effect.shareCount = json.optLong("share_count");
        effect.iconUrl = json.optString("icon_url");
        effect.bgUrl = json.optString("background_url");
        effect.userCount = json.optLong("user_count");
        effect.usedTime = json.optLong("used_time");
        effect.desc = json.optString(FIELD_OFFICIAL_DESC);
        effect.isSupportShare = true;
        // Only these six ids get a settings entry: for example, -8 sets the flag, while -9 or 0
        // leave it false.
        switch (effect.viperId) {
            case -10:
            case -8:
            case -11:
            case -13:
            case -14:
            case -15:
                effect.isSupportSetting = true;
                break;
        }
        // The -9 effect takes its fee status from remote config and falls back to 2 when the key
        // is unset.
        if (effect.viperId == -9) {
            effect.hifiFeeStatus = MainConfigManager.getInstance().getInt(ListenConfigKeys2.hifiSoundEffectPay, 2);
        }
        return effect;
    }

    /**
     * True once a non-empty icon URL is present; a null or "" iconUrl yields false.
     */
    public boolean isNetInfoReady() {
        return !TextUtils.isEmpty(iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Constant type tag for official effects; toJson writes it under "viper_type".
     */
    @Override
    public int getViperType() {
        return 1;
    }

    @Override
    public long getUserCount() {
        return userCount;
    }

    public long getUsedTime() {
        return usedTime;
    }

    @Override
    public long getViperId() {
        return viperId;
    }

    @Override
    public String getViperDesc() {
        return desc;
    }

    @Override
    public String getViperName() {
        return name;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The comment id serves as the child id.
     */
    @Override
    public String getChildrenId() {
        return commentId;
    }

    @Override
    public long getCommentCount() {
        return commentCount;
    }

    @Override
    public long getShareCount() {
        return shareCount;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isSupportSetting() {
        return isSupportSetting;
    }

    @Override
    public boolean isSupportShare() {
        return isSupportShare;
    }

    /**
     * Only -9 has a privilege level; every other id reports 0, whatever hifiFeeStatus holds.
     */
    @Override
    public int getPrivilege() {
        if (viperId == -9) {
            return hifiFeeStatus;
        }
        return 0;
    }

    /**
     * Official effects carry no download, file or author data, so this accessor and the ones below
     * return null, and the setters discard their argument.
     */
    @Override
    public String getTid() {
        return null;
    }

    @Override
    public String getDownloadKey() {
        return null;
    }

    @Override
    public String getVPFDownloadUrl() {
        return null;
    }

    @Override
    public void setVPFDownloadUrl(String url) {

    }

    @Override
    public String getVPFDownloadUrlBAKUrl() {
        return null;
    }

    @Override
    public void setVPFDownloadUrlBAKUrl(String url) {

    }

    @Override
    public String getVPFFilePath() {
        return null;
    }

    @Override
    public String getPFBDownloadUrl() {
        return null;
    }

    @Override
    public void setPFBDownloadUrl(String url) {

    }

    @Override
    public void setPFBDownloadBAKUrl(String url) {

    }

    @Override
    public String getPFBDownloadBAKUrl() {
        return null;
    }

    @Override
    public String getPFBFilePath() {
        return null;
    }

    @Override
    public String getAuthorIcon() {
        return null;
    }

    @Override
    public String getAuthorName() {
        return null;
    }

    @Override
    public void deleteIfExist() {
        // do nothing
    }

    /**
     * Uses the same keys that fromJson reads, so the listed fields survive a toJson then fromJson
     * round trip. soundUrl, state and hifiFeeStatus are left out, and fromJson rebuilds the two
     * flags from the id.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", viperId);
            json.put("name", name);
            json.put("comment_id", commentId);
            json.put("comment_count", commentCount);
            json.put("share_count", shareCount);
            json.put("icon_url", iconUrl);
            json.put("background_url", bgUrl);
            json.put("user_count", userCount);
            json.put(FIELD_OFFICIAL_DESC, desc);
            json.put("viper_type", this.getViperType());
            json.put("used_time", usedTime);
        } catch (JSONException e) {
            // A failed put is logged and the partly filled object is still returned, so callers
            // never see the exception.
            LogUtils.handleException(e);
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; a new field needs the
        // same position in both, or every later read shifts.
        dest.writeInt(viperId);
        dest.writeString(name);
        dest.writeString(commentId);
        dest.writeLong(commentCount);
        dest.writeLong(shareCount);
        dest.writeLong(userCount);
        dest.writeString(soundUrl);
        dest.writeString(iconUrl);
        dest.writeString(bgUrl);
        dest.writeInt(state);
        dest.writeInt(hifiFeeStatus);
        dest.writeString(desc);
        // Booleans travel as ints, 1 for true and 0 for false, and the reader tests for exactly 1.
        dest.writeInt(isSupportShare ? 1 : 0);
        dest.writeInt(isSupportSetting ? 1 : 0);
        dest.writeLong(usedTime);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; id is not part of the parcel.
     */
    public ViperOfficialEffect(Parcel in) {
        viperId = in.readInt();
        name = in.readString();
        commentId = in.readString();
        commentCount = in.readLong();
        shareCount = in.readLong();
        userCount = in.readLong();
        soundUrl = in.readString();
        iconUrl = in.readString();
        bgUrl = in.readString();
        state = in.readInt();
        hifiFeeStatus = in.readInt();
        desc = in.readString();
        isSupportShare = in.readInt() == 1;
        isSupportSetting = in.readInt() == 1;
        usedTime = in.readLong();
    }

    @Override
    public int getMark() {
        return 0;
    }

    @Override
    public ViperOfficialEffect copy() {
        // Copies every field except id into a new instance; String fields share references, which
        // is fine since Strings cannot change.
        ViperOfficialEffect r = new ViperOfficialEffect();
        r.viperId = this.viperId;
        r.name = this.name;
        r.commentId = this.commentId;
        r.commentCount = this.commentCount;
        r.shareCount = this.shareCount;
        r.soundUrl = this.soundUrl;
        r.iconUrl = this.iconUrl;
        r.bgUrl = this.bgUrl;
        r.state = this.state;
        r.hifiFeeStatus = this.hifiFeeStatus;
        r.desc = this.desc;
        r.isSupportShare = this.isSupportShare;
        r.isSupportSetting = this.isSupportSetting;
        r.userCount = this.userCount;
        r.usedTime = this.usedTime;

        return r;
    }

    /**
     * Static descriptive text for a built-in effect; labels2 holds a wider tag list than labels.
     */
    public static class Info {
        public String publishTime, tagName;
        public String[] labels, labels2;//labels2 是对labels的扩展
        public String intro;
    }

    public Info getInfo() {
        Info i = null;
        // Only the listed ids have entries; any other viperId, such as 5, yields null, so callers
        // must check. Several later ids keep empty labels and a blank publishTime and intro.
        switch (viperId) {
            case -2:
                i = new Info();
                i.publishTime = "2015-4-2";
                i.tagName = "人声";
                i.labels = new String[]{"流行", "人声增强"};
                i.labels2 = new String[]{"流行", "人声增强"};
                i.intro = "音色明亮通透，从此告别沉闷，领先的频谱跟踪增强技术，音频相位主动调节";
                break;
            case -1:
                i = new Info();
                i.publishTime = "2015-4-2";
                i.tagName = "重低音";
                i.labels = new String[]{"低音效果", "电音", "摇滚"};
                i.labels2 = new String[]{"低音", "电音", "摇滚"};
                i.intro = "自然醇正的澎湃重低音驾到，低频动态增强技术，智能防破音";
                break;
            case 0:
                i = new Info();
                i.publishTime = "2015-4-2";
                i.tagName = "环绕";
                i.labels = new String[]{"3D", "环绕", "自动适配音乐风格"};
                i.labels2 = new String[]{"3D", "环绕", "立体", "自动适配音乐风格", "智能云均衡", "音质"};
                i.intro = "环绕立体声，仿若歌神降临耳畔。搭载智能云均衡，为歌曲自动匹配最佳效果";
                break;
            case -9:
                i = new Info();
                i.publishTime = "2017-5-31";
                i.tagName = "环绕";
                i.labels = new String[]{"现场", "摇滚", "演唱会效果"};
                i.labels2 = new String[]{"现场", "摇滚", "演唱会", "会员", "VIP", "音质"};
                i.intro = "演唱会声场效果，HiFi级音质体验，现场人头采样技术，仿佛歌手就在你面前";
                break;
            case -8:
                i = new Info();
                i.publishTime = "";
                i.tagName = "趣味";
                i.labels = new String[]{};
                i.labels2 = new String[]{"3D环绕", "VR", "耳屎推来推去", "好玩", "4D", "环绕"};
                i.intro = "";
                break;
            case -10:
                i = new Info();
                i.publishTime = "";
                i.tagName = "环绕";
                i.labels = new String[]{};
                i.labels2 = new String[]{"家庭影院声场", "5.1声道", "立体", "3D"};
                i.intro = "";
                break;
            case -11:
                i = new Info();
                i.publishTime = "";
                i.tagName = "设备模拟";
                i.labels = new String[]{};
                i.labels2 = new String[]{"怀旧", "留声机", "唱片机", "胶碟", "音质"};
                i.intro = "";
                break;
            case -13:
                i = new Info();
                i.publishTime = "";
                i.tagName = "人声";
                i.labels = new String[]{};
                i.labels2 = new String[]{"伴奏", "古风", "国风", "古代", "好玩"};
                i.intro = "";
                break;
            case -14:
                i = new Info();
                i.publishTime = "2019-10-25";
                i.tagName = "环绕";
                i.labels = new String[]{};
                i.labels2 = new String[]{"体育场", "体育馆", "明星", "现场", "音乐厅", "大厅", "歌剧院", "位置"};
                i.intro = "演唱会声场效果，360度不同方位体验演唱会现场效果";
                break;
            case -15:
                i = new Info();
                i.publishTime = "2021-01-22";
                i.tagName = "空间";
                i.labels = new String[]{};
                i.labels2 = new String[]{"空间", "AR", "现场", "大厅", "旋转", "好玩"};
                i.intro = "空间声场环绕，随你而动！";
                break;

        }
        return i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || ViperOfficialEffect.class != obj.getClass())
            return false;

        ViperOfficialEffect that = (ViperOfficialEffect) obj;
        // Equality uses viperId only, so two objects with different names or counts but the same
        // id are equal; hashCode returns that id to stay consistent with it.
        return this.viperId == that.viperId;
    }

    @Override
    public int hashCode() {
        return viperId;
    }

    /**
     * Refreshes usedTime first, so the stored "used_time" holds this use time.
     */
    @Override
    public void setup() {
        usedTime = System.currentTimeMillis();
        String json = toJson().toString();
        // The stored current-effect info is exactly the toJson output, including the fresh
        // used_time.
        EqualizerPrefs.getInstance().setCurrInfo(json);
        // One wrapper entity is both set as current and recorded, so both places see the same
        // object.
        ViperCurrEntity myEntity = new ViperCurrEntity(this);
        CommonEnvManager.setViperCurrent(myEntity);
        ViperCacheManager.recordUsage(myEntity);
    }
}
