/*
 * Adapts a CommunityAttachment to the ViperCurrAttribute contract, so that a community headset
 * effect can be listed, downloaded, applied and saved like the other effect kinds. Most getters
 * read straight from the attachment. The attachment's single download link and target path are
 * sorted into the PFB or VPF slot by their ".irs" or ".vpf" ending. Fields the attachment lacks
 * return null, zero or false. The class's only state of its own is usedTime: setup stamps it, and
 * toJson, fromJson, the parcel methods and copy carry it next to the attachment.
 */
package com.zaltatro.common.eq.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.account.EqualizerPrefs;
import app.env.CommonEnvManager;
import app.util.LogUtils;
import app.orientation.ViperCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ViperCommunityEffect implements ViperCurrAttribute {

    /**
     * Source of almost every value this class reports. The getters read it without a null check,
     * so it must be set before any of them is called.
     */
    public CommunityAttachment attachment;
    /**
     * Milliseconds since the epoch when setup last applied this effect. It is zero until setup
     * runs or a saved value is restored.
     */
    public long usedTime;

    public ViperCommunityEffect(CommunityAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public long getViperId() {
        return attachment.getViperId();
    }

    /**
     * 获取当前音效名字（去掉文件扩展名）
     *
     * @return
     */
    @Override
    public String getViperName() {
        // Only the text after the last dot is cut off, so "a.b.irs" becomes "a.b", and a name
        // without a dot is returned unchanged.
        String name = attachment.getFileName();
        int pointIndex = name.lastIndexOf(".");
        if (pointIndex != -1) {
            name = name.substring(0, pointIndex);
        }

        return name;
    }

    /**
     * 获取当前音效描述（品牌-型号）
     *
     * @return
     */
    @Override
    public String getViperDesc() {
        // For example, brand "X" and model "Y" give "X-Y".
        return attachment.getBrandName() + "-" + attachment.getModelName();
    }

    @Override
    public String getAuthorName() {
        return null;
    }

    @Override
    public String getAuthorIcon() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    /**
     * 获取子项Id
     *
     * @return
     */
    @Override
    public String getChildrenId() {
        return attachment.getCommentId();
    }

    /**
     * 获取音效类型
     *
     * @return
     */
    @Override
    public int getViperType() {
        // This fixed code is the one ViperCurrEntity.fromJson and its parcel constructor switch on
        // to rebuild this class.
        return ViperCurrEntity.VIPER_TYPE_HEADSET;
    }

    /**
     * 是否支持定制
     *
     * @return
     */
    @Override
    public boolean isSupportSetting() {
        return false;
    }

    /**
     * 是否支持分享
     *
     * @return
     */
    @Override
    public boolean isSupportShare() {
        return false;
    }

    /**
     * pfb包下载链接
     *
     * @return
     */
    @Override
    public String getPFBDownloadUrl() {
        // The attachment holds one link. It counts as the PFB link only when it ends in ".irs", so
        // at most one of the PFB and VPF getters returns it.
        String url = attachment.getDownloadUrl();
        if (!TextUtils.isEmpty(url) && url.endsWith(".irs")) {
            return url;
        }
        return null;
    }

    @Override
    public void setPFBDownloadUrl(String url) {

    }

    /**
     * pfb包下载备用链接
     *
     * @return
     */
    @Override
    public String getPFBDownloadBAKUrl() {
        return null;
    }

    @Override
    public void setPFBDownloadBAKUrl(String url) {

    }

    /**
     * vpf包下载链接
     *
     * @return
     */
    @Override
    public String getVPFDownloadUrl() {
        String url = attachment.getDownloadUrl();
        if (!TextUtils.isEmpty(url) && url.endsWith(".vpf")) {
            return url;
        }
        return null;
    }

    @Override
    public void setVPFDownloadUrl(String url) {

    }

    /**
     * vpf包下载备用链接
     *
     * @return
     */
    @Override
    public String getVPFDownloadUrlBAKUrl() {
        return null;
    }

    @Override
    public void setVPFDownloadUrlBAKUrl(String url) {

    }

    @Override
    public String getPFBFilePath() {
        // Unlike the URL getters, a path with the wrong or no ending gives an empty string, not
        // null.
        String path = attachment.getTargetPath();
        if (!TextUtils.isEmpty(path) && path.endsWith(".irs")) {
            return path;
        }
        return "";
    }

    @Override
    public String getVPFFilePath() {
        String path = attachment.getTargetPath();
        if (!TextUtils.isEmpty(path) && path.endsWith(".vpf")) {
            return path;
        }
        return "";
    }

    /**
     * 获取下载的key值
     *
     * @return
     */
    @Override
    public String getDownloadKey() {
        // Java string concatenation writes a null part as the text "null", so a ".vpf" link U
        // gives the key "null" followed by U.
        return getPFBDownloadUrl() + getVPFDownloadUrl();
    }

    /**
     * 试听次数
     *
     * @return
     */
    @Override
    public long getUserCount() {
        return 0;
    }

    /**
     * 评论条数
     *
     * @return
     */
    @Override
    public long getCommentCount() {
        return attachment.getReplyCount();
    }

    /**
     * 分享条数
     *
     * @return
     */
    @Override
    public long getShareCount() {
        return 0;
    }

    /**
     * 当前状态(下载, 下载中, 使用, 正在使用, 升级)
     *
     * @return
     */
    @Override
    public int getState() {
        return attachment.getDownloadState();
    }

    @Override
    public void setState(int state) {
        attachment.setDownloadState(state);
    }

    /**
     * 获取评论Id
     *
     * @return
     */
    @Override
    public String getTid() {
        return attachment.getTid();
    }

    /**
     * 是否显示审核标记
     *
     * @return
     */
    @Override
    public int getMark() {
        return 0;
    }

    /**
     * 获取使用时间
     *
     * @return
     */
    @Override
    public long getUsedTime() {
        return usedTime;
    }

    /**
     * 获取权限
     *
     * @return
     */
    @Override
    public int getPrivilege() {
        return 0;
    }

    /**
     * 应用使用
     */
    @Override
    public void setup() {
        // The JSON is saved before usedTime is updated, so the stored record carries the previous
        // usedTime. ViperCacheManager then gets the wrapper after the new time is set.
        EqualizerPrefs.getInstance().setCurrInfo(toJson().toString());
        ViperCurrEntity viperCurrEntity = new ViperCurrEntity(this);
        CommonEnvManager.setViperCurrent(viperCurrEntity);
        usedTime = System.currentTimeMillis();
        ViperCacheManager.recordUsage(viperCurrEntity);

    }

    @Override
    public void deleteIfExist() {

    }

    @Override
    public JSONObject toJson() {
        // The viper type and usedTime are added to the attachment's own JSON.
        // ViperCurrEntity.fromJson uses that type to pick this class on reload.
        JSONObject jsonObject = attachment.toJson();
        try {
            jsonObject.put(ViperCurrAttribute.FIELD_VIPER_TYPE, getViperType());
            jsonObject.put(ViperCurrAttribute.FIELD_USED_TIME, usedTime);
        } catch (JSONException e) {
            LogUtils.handleException(e);
            // If either put fails, the result is an empty object, and the attachment fields are
            // dropped as well.
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Returns null for null input, and also when CommunityAttachment.fromJson yields null. A
     * missing used_time key reads as 0 through optLong.
     */
    public static ViperCommunityEffect fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ViperCommunityEffect curViperEff = null;
        CommunityAttachment attachment = CommunityAttachment.fromJson(jsonObject);
        if (attachment != null) {
            curViperEff = new ViperCommunityEffect(attachment);
            curViperEff.usedTime = jsonObject.optLong(ViperCurrAttribute.FIELD_USED_TIME);
        }
        return curViperEff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The attachment is written first and usedTime second. The Parcel constructor reads them
        // in the same order.
        attachment.writeToParcel(dest, flags);
        dest.writeLong(usedTime);
    }

    public ViperCommunityEffect(Parcel in) {
        this.attachment = new CommunityAttachment(in);
        this.usedTime = in.readLong();
    }

    public static final Parcelable.Creator<ViperCommunityEffect> CREATOR = new Parcelable.Creator<ViperCommunityEffect>() {
        @Override
        public ViperCommunityEffect createFromParcel(Parcel source) {
            return new ViperCommunityEffect(source);
        }

        @Override
        public ViperCommunityEffect[] newArray(int size) {
            return new ViperCommunityEffect[size];
        }
    };

    @Override
    public ViperCurrAttribute copy() {
        // The attachment is copied through its own copy method rather than shared, and usedTime is
        // carried over.
        ViperCommunityEffect curViperEff = new ViperCommunityEffect(attachment.copy());
        curViperEff.usedTime = usedTime;
        return curViperEff;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || ViperCommunityEffect.class != obj.getClass()) {
            return false;
        }
        ViperCommunityEffect e = (ViperCommunityEffect) obj;
        // Only the attachment is compared, so two instances that differ only in usedTime are
        // equal. This matches hashCode.
        if (attachment != null ? !attachment.equals(e.attachment) : e.attachment != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return attachment != null ? attachment.hashCode() : 0;
    }

    public CommunityAttachment getAttachment() {
        return attachment;
    }
}
