/*
 * Wraps any ViperCurrAttribute so the effect currently in use can be handled through one type
 * while its concrete kind is kept. Nearly every method forwards to the wrapped persistenceData;
 * the author fields and the listen count are fixed values instead. The type code from getViperType
 * decides which class is rebuilt. fromJson reads it from the viper_type key, and the parcel
 * constructor reads it from the int that writeToParcel writes before the payload. JSON without a
 * type code goes through a fallback keyed on its id field, and equality and hash depend only on
 * the wrapped object.
 */
package com.zaltatro.common.eq.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ViperCurrEntity implements ViperCurrAttribute {

    /**
     * 音效类型
     */
    public static final int VIPER_TYPE_MAIN = 1;
    /**
     * These codes are the ones fromJson and the parcel constructor map to concrete classes: 1 to
     * ViperOfficialEffect, 2 to ViperCommunityEffect, 3 to ViperItem and 4 to
     * ViperCommuOfficialEff.
     */
    public static final int VIPER_TYPE_HEADSET = 2;
    public static final int VIPER_TYPE_OTHER = 3;
    public static final int VIPER_TYPE_HEADSET_OFFICIAL = 4;


    /**
     * The wrapped effect that receives every forwarded call. fromJson or the parcel constructor
     * can leave it null for an unknown type code.
     */
    public ViperCurrAttribute persistenceData;

    public ViperCurrEntity(ViperCurrAttribute persistenceData) {
        this.persistenceData = persistenceData;
    }


    @Override
    public long getViperId() {
        return persistenceData.getViperId();
    }


    /**
     * 获取当前音效名字
     *
     * @return
     */
    @Override
    public String getViperName() {
        return persistenceData.getViperName();
    }


    /**
     * 获取当前音效描述
     *
     * @return
     */
    @Override
    public String getViperDesc() {
        return persistenceData.getViperDesc();
    }

    @Override
    public String getAuthorName() {
        // Returns null whatever the wrapped effect reports, as getAuthorIcon does too.
        return null;
    }

    @Override
    public String getAuthorIcon() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return persistenceData.getIconUrl();
    }

    /**
     * 获取子项Id
     *
     * @return
     */
    @Override
    public String getChildrenId() {
        return persistenceData.getChildrenId();
    }

    /**
     * 获取音效类型
     *
     * @return
     */
    @Override
    public int getViperType() {
        return persistenceData.getViperType();
    }

    /**
     * 是否支持定制
     *
     * @return
     */
    @Override
    public boolean isSupportSetting() {
        return persistenceData.isSupportSetting();
    }

    /**
     * 是否支持分享
     *
     * @return
     */
    @Override
    public boolean isSupportShare() {
        return persistenceData.isSupportShare();
    }

    /**
     * pfb包下载链接
     *
     * @return
     */
    @Override
    public String getPFBDownloadUrl() {
        return persistenceData.getPFBDownloadUrl();
    }

    /**
     * pfb包下载备用链接
     *
     * @return
     */
    @Override
    public String getPFBDownloadBAKUrl() {
        return persistenceData.getPFBDownloadBAKUrl();
    }

    /**
     * vpf包下载链接
     *
     * @return
     */
    @Override
    public String getVPFDownloadUrl() {
        return persistenceData.getVPFDownloadUrl();
    }

    /**
     * vpf包下载备用链接
     *
     * @return
     */
    @Override
    public String getVPFDownloadUrlBAKUrl() {
        return persistenceData.getVPFDownloadUrlBAKUrl();
    }

    /**
     * pfb包本地存储路径
     *
     * @return
     */
    @Override
    public String getPFBFilePath() {
        return persistenceData.getPFBFilePath();
    }

    /**
     * vpf包本地存储路径
     *
     * @return
     */
    @Override
    public String getVPFFilePath() {
        return persistenceData.getVPFFilePath();
    }

    @Override
    public void setPFBDownloadBAKUrl(String url) {
        persistenceData.setPFBDownloadBAKUrl(url);
    }

    @Override
    public void setVPFDownloadUrlBAKUrl(String url) {
        persistenceData.setVPFDownloadUrlBAKUrl(url);
    }

    @Override
    public void setPFBDownloadUrl(String url) {
        persistenceData.setPFBDownloadUrl(url);
    }

    @Override
    public void setVPFDownloadUrl(String url) {
        persistenceData.setVPFDownloadUrl(url);
    }

    /**
     * 获取下载的key值
     *
     * @return
     */
    @Override
    public String getDownloadKey() {
        return persistenceData.getDownloadKey();
    }

    /**
     * 试听次数
     *
     * @return
     */
    @Override
    public long getUserCount() {
        // A fixed -1, not the wrapped effect's count.
        return -1;
    }

    /**
     * 评论条数
     *
     * @return
     */
    @Override
    public long getCommentCount() {
        return persistenceData.getCommentCount();
    }

    /**
     * 分享条数
     *
     * @return
     */
    @Override
    public long getShareCount() {
        return persistenceData.getShareCount();
    }

    /**
     * 当前状态(下载, 下载中, 使用, 正在使用, 升级)
     *
     * @return
     */
    @Override
    public int getState() {
        return persistenceData.getState();
    }

    @Override
    public void setState(int state) {
        persistenceData.setState(state);
    }


    /**
     * 获取评论Id
     *
     * @return
     */
    @Override
    public String getTid() {
        return persistenceData.getTid();
    }

    /**
     * 是否显示审核标记
     *
     * @return
     */
    @Override
    public int getMark() {
        return persistenceData.getMark();
    }

    /**
     * 获取使用时间
     *
     * @return
     */
    @Override
    public long getUsedTime() {
        return persistenceData.getUsedTime();
    }

    /**
     * 获取权限
     *
     * @return
     */
    @Override
    public int getPrivilege() {
        return persistenceData.getPrivilege();
    }

    /**
     * 应用使用
     */
    @Override
    public void setup() {
        persistenceData.setup();
    }

    @Override
    public ViperCurrAttribute copy() {
        // Returns the wrapped effect's own copy, not a new ViperCurrEntity around it.
        return persistenceData.copy();
    }

    /**
     * 删除本地文件
     */
    @Override
    public void deleteIfExist() {
        persistenceData.deleteIfExist();
    }

    public ViperCurrAttribute getPersistenceData() {
        return persistenceData;
    }

    public void setPersistenceData(ViperCurrAttribute persistenceData) {
        this.persistenceData = persistenceData;
    }

    @Override
    public JSONObject toJson() {
        return persistenceData.toJson();
    }

    public static ViperCurrEntity fromJson(JSONObject jsonObj) {
        // -1 means the key is absent, which marks data saved without a type code.
        int curViperType = jsonObj.optInt(ViperCurrAttribute.FIELD_VIPER_TYPE, -1);
        //新数据结构
        if (curViperType != -1) {
            switch (curViperType) {
                case VIPER_TYPE_MAIN:
                    return new ViperCurrEntity(ViperOfficialEffect.fromJson(jsonObj));
                case VIPER_TYPE_HEADSET:
                    return new ViperCurrEntity(ViperCommunityEffect.fromJson(jsonObj));
                case VIPER_TYPE_HEADSET_OFFICIAL:
                    return new ViperCurrEntity(ViperCommuOfficialEff.fromJson(jsonObj));
                case VIPER_TYPE_OTHER:
                    return new ViperCurrEntity(ViperItem.fromJson(jsonObj));
            }
            // A type code outside the four known ones gives a wrapper around null.
            return new ViperCurrEntity((ViperCurrAttribute) null);
        } else {
            //兼容旧数据
            ViperCurrAttribute viperCurrAttribute = null;
            int viperId = 0;
            // getInt throws when "id" is missing or not numeric. That case is taken as a community
            // effect and parsed as such.
            try {
                viperId = jsonObj.getInt("id");
            } catch (JSONException e) {
                viperCurrAttribute = ViperCommunityEffect.fromJson(jsonObj);
            }
            if (viperCurrAttribute != null) {
                return new ViperCurrEntity(viperCurrAttribute);
            }
            // If the community parse gave null, viperId is still 0 and the record falls through to
            // the official branch. Any positive id, such as 5, gives a ViperItem; zero or a
            // negative id gives a ViperOfficialEffect.
            if (viperId > 0) {
                return new ViperCurrEntity(ViperItem.fromJson(jsonObj));
            } else {
                return new ViperCurrEntity(ViperOfficialEffect.fromJson(jsonObj));
            }

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type code must come before the payload, because the parcel constructor reads it
        // first to choose which class reads the rest.
        dest.writeInt(getViperType());
        persistenceData.writeToParcel(dest, flags);
    }

    private ViperCurrEntity(Parcel in) {
        int viperType = in.readInt();
        switch (viperType) {
            case VIPER_TYPE_MAIN:
                this.persistenceData = new ViperOfficialEffect(in);
                break;
            case VIPER_TYPE_HEADSET:
                this.persistenceData = new ViperCommunityEffect(in);
                break;
            case VIPER_TYPE_HEADSET_OFFICIAL:
                this.persistenceData = new ViperCommuOfficialEff(in);
                break;
            case VIPER_TYPE_OTHER:
                this.persistenceData = new ViperItem(in);
                break;
            // An unknown code leaves persistenceData null and reads nothing more from the parcel.
            default:
        }
    }

    public static final Parcelable.Creator<ViperCurrEntity> CREATOR = new Parcelable.Creator<ViperCurrEntity>() {
        @Override
        public ViperCurrEntity createFromParcel(Parcel source) {
            return new ViperCurrEntity(source);
        }

        @Override
        public ViperCurrEntity[] newArray(int size) {
            return new ViperCurrEntity[size];
        }
    };

    @Override
    public String toString() {
        return "ViperCurrEntity{" +
                "persistenceData=" + persistenceData +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || ViperCurrEntity.class != obj.getClass()) {
            return false;
        }
        ViperCurrEntity e = (ViperCurrEntity) obj;
        // Two wrappers are equal when their wrapped effects are equal or both are null. hashCode
        // follows the same rule.
        if (persistenceData != null ? !persistenceData.equals(e.persistenceData) : e.persistenceData != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return persistenceData != null ? persistenceData.hashCode() : 0;
    }
}
