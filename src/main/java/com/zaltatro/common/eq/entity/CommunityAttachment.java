/*
 * Holds the sound-effect attachment shown with a comment: the device brand and model, the uploaded
 * effect file with its counters, and the local download state. It moves through three formats.
 * fromJson and toJson share one snake_case key set, parseJson fills only the file names and
 * viperId from a different key set, and the Parcel constructor reads back what writeToParcel
 * writes. fillModel and getModel convert to and from a ViperDevice.Model. Two attachments are
 * equal when brandId, modelId and viperId match, whatever the other fields hold.
 */
package com.zaltatro.common.eq.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.LogUtils;
import app.orientation.EQManager;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 评论区音效附件信息
 */
public class CommunityAttachment implements Parcelable {

    /**
     * Values for downloadState. In this class the field changes only through setDownloadState,
     * copy and the Parcel constructor.
     */
    public static final int STATE_DOWNLOAD = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_USE = 2;
    public static final int STATE_USING = 3;

    public long uid;
    public int brandId;
    public int modelId;
    public String commentId;
    public String tid;
    public String fileName;
    public String brandName;
    public String brandImgUrl;
    public String modelName;
    public String bssFileName;
    public String downloadUrl;
    public long viperId;
    public int downloadState;
    /**
     * Stored as an int flag. setReadyDownload stores 1 or 0, and isReadyDownload treats any
     * positive value as true.
     */
    public int readyDownload;
    public long replyCount;
    public long likeCount;
    public String addTime;

    /**
     * Missing keys do not fail. optInt and optLong give 0 and optString gives an empty string, so
     * an absent bss_file_name later makes getTargetPath return null. downloadState, readyDownload,
     * likeCount and addTime are not read and keep their defaults.
     */
    public static CommunityAttachment fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CommunityAttachment attachment = new CommunityAttachment();
        attachment.uid = json.optLong("uid");
        attachment.brandId = json.optInt("brand_id");
        attachment.modelId = json.optInt("model_id");
        attachment.commentId = json.optString("comment_id");
        attachment.tid = json.optString("tid");
        attachment.fileName = json.optString("file_name");
        attachment.brandName = json.optString("brand_name");
        attachment.brandImgUrl = json.optString("brand_imgurl");
        attachment.modelName = json.optString("model_name");
        attachment.bssFileName = json.optString("bss_file_name");
        attachment.downloadUrl = json.optString("download_url");
        attachment.viperId = json.optLong("viper_id");
        attachment.replyCount = json.optLong("reply_count");
        return attachment;
    }

    public CommunityAttachment() {
    }

    /**
     * Copies all seventeen fields one by one. The strings are immutable, so sharing them is
     * enough.
     */
    public CommunityAttachment copy() {
        CommunityAttachment attachment = new CommunityAttachment();
        attachment.uid = this.uid;
        attachment.brandId = this.brandId;
        attachment.modelId = this.modelId;
        attachment.commentId = this.commentId;
        attachment.tid = this.tid;
        attachment.fileName = this.fileName;
        attachment.brandName = this.brandName;
        attachment.brandImgUrl = this.brandImgUrl;
        attachment.modelName = this.modelName;
        attachment.bssFileName = this.bssFileName;
        attachment.downloadUrl = this.downloadUrl;
        attachment.viperId = this.viperId;
        attachment.downloadState = this.downloadState;
        attachment.readyDownload = this.readyDownload;
        attachment.replyCount = this.replyCount;
        attachment.likeCount = this.likeCount;
        attachment.addTime = this.addTime;
        return attachment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CommunityAttachment.class != o.getClass()) return false;
        CommunityAttachment that = (CommunityAttachment) o;
        // A copy with a different downloadState or counts still equals its source, so a list
        // lookup that uses equals finds it.
        if (this.brandId != that.brandId) return false;
        if (this.modelId != that.modelId) return false;
        return this.viperId == that.viperId;

    }

    /**
     * Fills only the brand and model fields, and the model's getCommendId value goes into
     * commentId. A null model leaves the object unchanged.
     */
    public void fillModel(ViperDevice.Model model) {
        if (model == null) {
            return;
        }
        this.brandId = model.getBrand().getBrandId();
        this.modelId = model.getModelId();
        this.commentId = model.getCommendId();
        this.brandName = model.getBrand().getBrandName();
        this.brandImgUrl = model.getBrand().getLogo();
        this.modelName = model.getModelName();
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandImgUrl() {
        return brandImgUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBssFileName() {
        return bssFileName;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public ViperDevice.Model getModel() {
        // Builds a new Brand and a new Model from the stored fields on each call, and passes the
        // literal values shown for the remaining constructor arguments.
        ViperDevice.Brand brand = new ViperDevice.Brand(brandId, brandImgUrl, brandName, "0");
        return new ViperDevice.Model(brand, modelId, modelName, commentId, "0", 1);
    }

    public int getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public long getReplyCount() {
        return replyCount;
    }

    public String getTargetPath() {
        // TextUtils.isEmpty treats null and empty alike, so both yield null rather than the bare
        // directory. Otherwise the name is appended as is: a bssFileName of a.bss gives filesV2Dir
        // + "a.bss".
        if (TextUtils.isEmpty(bssFileName)) {
            return null;
        }
        return EQManager.filesV2Dir + bssFileName;
    }

    public String getTid() {
        return tid;
    }

    public long getUid() {
        return uid;
    }

    public long getViperId() {
        return viperId;
    }

    @Override
    public int hashCode() {
        // Boxes the same three ids that equals compares, so equal attachments hash alike.
        return Arrays.hashCode(new Object[]{this.brandId, this.modelId, this.viperId});
    }

    public boolean isReadyDownload() {
        return readyDownload > 0;
    }

    /**
     * Reads a key set different from fromJson's (bssfilename, filename, sound_id) and overwrites
     * only those three fields. A missing key sets its field to an empty string or 0 rather than
     * leaving the old value.
     */
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        this.setBssFileName(json.optString("bssfilename"));
        this.setFileName(json.optString("filename"));
        this.setViperId(json.optLong("sound_id"));
    }

    public void setBrandImgUrl(String brandImgUrl) {
        this.brandImgUrl = brandImgUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBssFileName(String bssFileName) {
        this.bssFileName = bssFileName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String filename) {
        this.fileName = filename;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setReadyDownload(boolean readyDownload) {
        this.readyDownload = readyDownload ? 1 : 0;
    }

    /**
     * Takes an int and widens it into the long field.
     */
    public void setReplyCount(int count) {
        this.replyCount = count;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setViperId(long viperId) {
        this.viperId = viperId;
    }

    /**
     * Writes the same thirteen keys that fromJson reads, so toJson followed by fromJson restores
     * those fields. JSONObject.put with a null value drops the key, so a null string comes back as
     * an empty string. Download state, readyDownload, likeCount and addTime are left out.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", this.uid);
            json.put("brand_id", this.brandId);
            json.put("model_id", this.modelId);
            json.put("comment_id", this.commentId);
            json.put("tid", this.tid);
            json.put("file_name", this.fileName);
            json.put("brand_name", this.brandName);
            json.put("brand_imgurl", this.brandImgUrl);
            json.put("model_name", this.modelName);
            json.put("bss_file_name", this.bssFileName);
            json.put("download_url", this.downloadUrl);
            json.put("viper_id", this.viperId);
            json.put("reply_count", this.replyCount);
            return json;
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
        return new JSONObject();
    }

    @Override
    public String toString() {
        return "CommunityAttachment{" +
                "uid=" + uid +
                ", brandId=" + brandId +
                ", modelId=" + modelId +
                ", commentId='" + commentId + '\'' +
                ", tid='" + tid + '\'' +
                ", fileName='" + fileName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", brandImgUrl='" + brandImgUrl + '\'' +
                ", modelName='" + modelName + '\'' +
                ", bssFileName='" + bssFileName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", viperId=" + viperId +
                ", downloadState=" + downloadState +
                "', readyDownload=" + readyDownload +
                "', replyCount=" + replyCount +
                "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fifteen fields in a fixed order that the Parcel constructor reads back one for
        // one. likeCount and addTime are not written, so an unparcelled copy has 0 and null there.
        dest.writeLong(this.uid);
        dest.writeInt(this.brandId);
        dest.writeInt(this.modelId);
        dest.writeString(this.commentId);
        dest.writeString(this.tid);
        dest.writeString(this.fileName);
        dest.writeString(this.brandName);
        dest.writeString(this.brandImgUrl);
        dest.writeString(this.modelName);
        dest.writeString(this.bssFileName);
        dest.writeString(this.downloadUrl);
        dest.writeLong(this.viperId);
        dest.writeInt(this.downloadState);
        dest.writeInt(this.readyDownload);
        dest.writeLong(this.replyCount);
    }

    public CommunityAttachment(Parcel in) {
        // The order and types must match writeToParcel exactly. Reading a long where an int was
        // written would shift every later field.
        this.uid = in.readLong();
        this.brandId = in.readInt();
        this.modelId = in.readInt();
        this.commentId = in.readString();
        this.tid = in.readString();
        this.fileName = in.readString();
        this.brandName = in.readString();
        this.brandImgUrl = in.readString();
        this.modelName = in.readString();
        this.bssFileName = in.readString();
        this.downloadUrl = in.readString();
        this.viperId = in.readLong();
        this.downloadState = in.readInt();
        this.readyDownload = in.readInt();
        this.replyCount = in.readLong();
    }

    public static final Creator<CommunityAttachment> CREATOR = new Creator<CommunityAttachment>() {
        @Override
        public CommunityAttachment createFromParcel(Parcel source) {
            return new CommunityAttachment(source);
        }

        @Override
        public CommunityAttachment[] newArray(int size) {
            return new CommunityAttachment[size];
        }
    };
}
