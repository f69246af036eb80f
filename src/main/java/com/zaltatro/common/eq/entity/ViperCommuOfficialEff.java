/*
 * Wraps a device model's official sound effect as a ViperCurrAttribute, with usedTime recording
 * when it was last applied. It round-trips through JSON and through a Parcel: fromJson reads the
 * flat object the model writes, and toJson adds viper_type and used_time. setup makes it the
 * current effect by saving its JSON, setting it in CommonEnvManager and recording usage. Most
 * getters and setters forward to the model's effect and fall back to an empty string, zero or no
 * action when mModel is null. Author, share, user and privilege fields return fixed values.
 */
package com.zaltatro.common.eq.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.EqualizerPrefs;
import app.env.CommonEnvManager;
import app.orientation.ViperCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ViperCommuOfficialEff implements ViperCurrAttribute {
    public ViperDevice.Model mModel;
    public long usedTime;

    public ViperCommuOfficialEff(ViperDevice.Model model) {
        this.mModel = model;
    }

    public static ViperCommuOfficialEff fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        // Brand and model are both read from the same flat JSON object, matching what toJson
        // writes. A missing used_time becomes 0 through optLong.
        ViperDevice.Model model = ViperDevice.Model.fromJson(ViperDevice.Brand.fromJson(jsonObject), jsonObject);

        ViperCommuOfficialEff viperCommuOfficialEff = new ViperCommuOfficialEff(model);
        viperCommuOfficialEff.usedTime = jsonObject.optLong("used_time");
        return viperCommuOfficialEff;
    }

    /**
     * Equality and hashCode depend only on mModel and ignore usedTime. So the same model with
     * different use times counts as equal, and two instances with a null model are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ViperCommuOfficialEff.class != obj.getClass()) {
            return false;
        }
        ViperCommuOfficialEff that = (ViperCommuOfficialEff) obj;
        if (mModel != null ? !mModel.equals(that.mModel) : that.mModel != null) {
            return false;
        }
        return true;
    }

    @Override
    public long getUsedTime() {
        return usedTime;
    }

    @Override
    public int hashCode() {
        return mModel != null ? mModel.hashCode() : 0;
    }

    @Override
    public JSONObject toJson() {
        if (mModel == null) {
            return null;
        }

        // On a JSONException the model's fields are dropped as well, and an empty object is
        // returned instead.
        JSONObject jsonObject = mModel.toJson();
        try {
            jsonObject.put("viper_type", getViperType());
            jsonObject.put("used_time", usedTime);
        } catch (JSONException e) {
            e.printStackTrace();

            jsonObject = new JSONObject();
        }

        return jsonObject;
    }

    @Override
    public int getViperType() {
        // Type code that toJson writes as viper_type.
        return 4;
    }

    @Override
    public void setup() {
        // The timestamp is set before serializing, so the saved JSON and the recorded entry both
        // carry the new usedTime.
        usedTime = System.currentTimeMillis();
        String currJson = toJson().toString();
        EqualizerPrefs.getInstance().setCurrInfo(currJson);
        ViperCurrEntity currEntity = new ViperCurrEntity(this);
        CommonEnvManager.setViperCurrent(currEntity);

        ViperCacheManager.recordUsage(currEntity);
    }

    @Override
    public void deleteIfExist() {
        // 该处，通讯官方音效 不需要删除文件
    }

    public ViperDevice.Model getModel() {
        return mModel;
    }

    @Override
    public int getState() {
        return mModel != null ? mModel.getEffect().getState() : 0;
    }

    @Override
    public void setState(int state) {
        if (mModel == null) {
            return;
        }

        mModel.getEffect().setState(state);
    }

    @Override
    public String getTid() {
        return null;
    }

    @Override
    public String getChildrenId() {
        return mModel != null ? mModel.getCommendId() : "";
    }

    @Override
    public String getIconUrl() {
        return mModel != null ? mModel.getIcon() : "";
    }

    @Override
    public int getPrivilege() {
        return 0;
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
    public String getDownloadKey() {
        // The key joins the PFB and VPF URLs, and state 4 appends _update, so the same effect in
        // that state gets a different key. With no model the key is empty and getState returns 0,
        // so no suffix is added.
        String key = mModel == null ? "" : mModel.getEffect().getPfbDownloadUrl() + mModel.getEffect().getVpfDownloadUrl();
        if (getState() == 4) {
            key += "_update";
        }
        return key;
    }

    @Override
    public String getPFBDownloadUrl() {
        return mModel != null ? mModel.getEffect().getPfbDownloadUrl() : "";
    }

    @Override
    public void setPFBDownloadUrl(String url) {
        if (mModel == null) {
            return;
        }

        mModel.getEffect().setPfbDownloadUrl(url);
    }

    @Override
    public String getPFBDownloadBAKUrl() {
        return mModel != null ? mModel.getEffect().getPfbDownloadBAKUrl() : "";
    }

    @Override
    public void setPFBDownloadBAKUrl(String bakUrl) {
        if (mModel == null) {
            return;
        }

        mModel.getEffect().setPfbDownloadBAKUrl(bakUrl);
    }

    @Override
    public String getPFBFilePath() {
        return mModel != null ? mModel.getEffect().getPfbFilePath() : "";
    }

    @Override
    public String getVPFDownloadUrl() {
        return mModel != null ? mModel.getEffect().getVpfDownloadUrl() : "";
    }

    @Override
    public void setVPFDownloadUrl(String url) {
        if (mModel == null) {
            return;
        }

        mModel.getEffect().setVpfDownloadUrl(url);
    }

    @Override
    public String getVPFDownloadUrlBAKUrl() {
        return mModel != null ? mModel.getEffect().getVpfDownloadBAKUrl() : "";
    }

    @Override
    public void setVPFDownloadUrlBAKUrl(String bakUrl) {
        if (mModel == null) {
            return;
        }

        mModel.getEffect().setVpfDownloadBAKUrl(bakUrl);
    }

    @Override
    public String getVPFFilePath() {
        return mModel != null ? mModel.getEffect().getVpfFilePath() : "";
    }

    @Override
    public String getViperName() {
        return mModel != null ? mModel.getModelName() : "";
    }

    @Override
    public int getMark() {
        return 0;
    }

    @Override
    public String getViperDesc() {
        return mModel != null && mModel.getBrand() != null ? mModel.getBrand().getBrandName() : "";
    }

    @Override
    public long getViperId() {
        return mModel != null ? mModel.getEffect().getId() : 0;
    }

    @Override
    public long getUserCount() {
        return 0;
    }

    @Override
    public long getCommentCount() {
        return mModel != null ? Long.valueOf(mModel.getCommentCount()) : 0;
    }

    @Override
    public long getShareCount() {
        return 0;
    }

    @Override
    public boolean isSupportShare() {
        return false;
    }

    @Override
    public boolean isSupportSetting() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ViperCurrAttribute copy() {
        // The new instance takes whatever mModel.copy() returns, plus the same usedTime.
        ViperCommuOfficialEff eff = new ViperCommuOfficialEff(mModel.copy());
        eff.usedTime = usedTime;
        return eff;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: model first, then usedTime.
        dest.writeParcelable(this.mModel, flags);
        dest.writeLong(this.usedTime);
    }

    public ViperCommuOfficialEff(Parcel in) {
        // The model is read with this class's class loader, in the same order that writeToParcel
        // used.
        this.mModel = in.readParcelable(ViperCommuOfficialEff.class.getClassLoader());
        this.usedTime = in.readLong();
    }

    /**
     * Required by Parcelable; rebuilds instances through the Parcel constructor and sizes typed
     * arrays.
     */
    public static final Parcelable.Creator<ViperCommuOfficialEff> CREATOR = new Parcelable.Creator<ViperCommuOfficialEff>() {
        @Override
        public ViperCommuOfficialEff createFromParcel(Parcel source) {
            return new ViperCommuOfficialEff(source);
        }

        @Override
        public ViperCommuOfficialEff[] newArray(int size) {
            return new ViperCommuOfficialEff[size];
        }
    };
}
