/*
 * Describes a fee interception dialog. It holds whether to show the dialog and what the song
 * allows (limited, playable, downloadable), the display texts and links, start and expiry times,
 * priority, position, count and a song list. Some setters return this so they can be chained,
 * while others return void. The object travels as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order and with the same types; otherwise
 * every later field is read from the wrong bytes.
 */
package com.zaltatro.framework.musicfees.feefront;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeeFrontInterceptDialogEntity implements Parcelable {
    // 错误码
    public int errorCode;

    /**
     * 是否弹窗
     */
    public boolean isShowDialog;

    /**
     * 是否为限时免费
     */
    public boolean isLimited;

    /**
     * 是否可播放
     */
    public boolean isPlayable;

    /**
     * 是否可下载
     */
    public boolean isDownloadable;

    /**
     * 弹窗类型
     */
    public int showType;

    /**
     * 拦截类型
     */
    public int interceptType = 0;

    /**
     * 弹窗来源
     */
    public int sourceType;

    /**
     * 主标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subTitle;

    public void setInterceptType(int interceptType) {
        this.interceptType = interceptType;
    }

    /**
     * 按钮文案
     */
    public String buttonText;

    /**
     * 跳转链接
     */
    public String linkUrl;

    /**
     * 图标地址
     */
    public String iconUrl;

    /**
     * 提示文描
     */
    public String hintText;

    /**
     * 限时免包打包ID
     */
    public String packageId;

    /**
     * 场景码
     */
    public String sceneCode = "40448";

    /**
     * 额外配置数据
     */
    public String extraInfo;

    /**
     * 优先级
     */
    public int priority;

    /**
     * 限时免包倒计时时间
     */
    public long expireTime;

    /**
     * 限时免包起始时间
     */
    public long startTime;

    /**
     * 位置
     */
    public int position;

    /**
     * 数量
     */
    public int count;

    /**
     * songList：歌曲数据
     */
    public ArrayList<FeeSongInfo> songList = new ArrayList<>();

    /**
     * Returns this so calls can be chained, e.g. new
     * FeeFrontInterceptDialogEntity().setShowType(1).setSourceType(2).
     */
    public FeeFrontInterceptDialogEntity setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    public FeeFrontInterceptDialogEntity setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public void setExtraInfo(String extraInfo) {
    }

    public FeeFrontInterceptDialogEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public FeeFrontInterceptDialogEntity setLimited(boolean limited) {
        this.isLimited = limited;
        return this;
    }

    public void setPlayable(boolean playable) {
        isPlayable = playable;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Keeps the field defaults: interceptType 0, the preset sceneCode and an empty songList. Every
     * other field stays zero, false or null.
     */
    public FeeFrontInterceptDialogEntity() {

    }

    /**
     * Android uses this creator to rebuild instances and arrays; createFromParcel hands the Parcel
     * to the Parcel constructor.
     */
    public static final Creator<FeeFrontInterceptDialogEntity> CREATOR = new Creator<FeeFrontInterceptDialogEntity>() {
        @Override
        public FeeFrontInterceptDialogEntity createFromParcel(Parcel in) {
            return new FeeFrontInterceptDialogEntity(in);
        }

        @Override
        public FeeFrontInterceptDialogEntity[] newArray(int size) {
            return new FeeFrontInterceptDialogEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isShowDialog ? 1 : 0));
        dest.writeByte((byte) (isLimited ? 1 : 0));
        dest.writeByte((byte) (isPlayable ? 1 : 0));
        dest.writeByte((byte) (isDownloadable ? 1 : 0));
        dest.writeInt(showType);
        dest.writeInt(interceptType);
        dest.writeInt(sourceType);
        dest.writeInt(errorCode);
        // writeString accepts null, so text fields that were never set come back as null.
        dest.writeString(title);
        dest.writeString(subTitle);
        // startTime is written before expireTime, and the constructor reads them in that same
        // order; swapping one side alone would exchange the two times.
        dest.writeLong(startTime);
        dest.writeLong(expireTime);
        dest.writeString(buttonText);
        dest.writeString(linkUrl);
        dest.writeString(iconUrl);
        dest.writeString(hintText);
        dest.writeString(packageId);
        dest.writeString(sceneCode);
        dest.writeString(extraInfo);
        dest.writeInt(priority);
        dest.writeInt(position);
        dest.writeInt(count);
        // The list goes last, so it must also be read last.
        dest.writeList(songList);

    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field means changing both methods together.
     */
    public FeeFrontInterceptDialogEntity(Parcel in) {
        this.isShowDialog = in.readByte() != 0;
        this.isLimited = in.readByte() != 0;
        this.isPlayable = in.readByte() != 0;
        this.isDownloadable = in.readByte() != 0;
        this.showType = in.readInt();
        this.interceptType = in.readInt();
        this.sourceType = in.readInt();
        this.errorCode = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.startTime = in.readLong();
        this.expireTime = in.readLong();
        this.buttonText = in.readString();
        this.linkUrl = in.readString();
        this.iconUrl = in.readString();
        this.hintText = in.readString();
        this.packageId = in.readString();
        // Takes whatever was written, including null, so the preset sceneCode default is replaced
        // here.
        this.sceneCode = in.readString();
        this.extraInfo = in.readString();
        this.priority = in.readInt();
        this.position = in.readInt();
        this.count = in.readInt();
        // Replaces the initial empty list with the one read from the Parcel. FeeSongInfo's class
        // loader is passed so that the elements can be recreated.
        this.songList = in.readArrayList(FeeSongInfo.class.getClassLoader());
    }
}
