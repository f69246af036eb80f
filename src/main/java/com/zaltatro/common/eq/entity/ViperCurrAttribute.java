package com.zaltatro.common.eq.entity;

import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Contract for the selected sound effect. Instances travel by Parcel, are stored as JSON, and are
 * wrapped by ViperCurrEntity.
 */
public interface ViperCurrAttribute extends Parcelable {

    /**
     * 虚拟音效状态--下载
     */
    int STATE_DOWNLOAD = 0;

    /**
     * 虚拟音效状态--下载中
     */
    int STATE_DOWNLOADING = 1;

    /**
     * 虚拟音效状态--使用
     */
    int STATE_USE = 2;

    /**
     * 虚拟音效状态--正在使用
     */
    int STATE_USING = 3;

    /**
     * 虚拟音效状态--升级
     */
    int STATE_UPDATE = 4;


    /**
     * 获取音效Id
     *
     * @return
     */
    long getViperId();

    /**
     * 获取当前音效名字
     *
     * @return
     */
    String getViperName();

    /**
     * 获取当前音效描述
     *
     * @return
     */
    String getViperDesc();

    String getAuthorName();

    String getAuthorIcon();

    String getIconUrl();

    /**
     * 获取子项Id
     *
     * @return
     */
    String getChildrenId();

    /**
     * 获取音效类型
     *
     * @return
     */
    int getViperType();

    /**
     * 是否支持定制
     *
     * @return
     */
    boolean isSupportSetting();

    /**
     * 是否支持分享
     *
     * @return
     */
    boolean isSupportShare();

    /**
     * pfb包下载链接
     *
     * @return
     */
    String getPFBDownloadUrl();

    public void setPFBDownloadUrl(String url);

    /**
     * pfb包下载备用链接
     *
     * @return
     */
    String getPFBDownloadBAKUrl();

    public void setPFBDownloadBAKUrl(String url);

    /**
     * vpf包下载链接
     *
     * @return
     */
    String getVPFDownloadUrl();

    public void setVPFDownloadUrl(String url);

    /**
     * vpf包下载备用链接
     *
     * @return
     */
    String getVPFDownloadUrlBAKUrl();

    public void setVPFDownloadUrlBAKUrl(String url);

    String getPFBFilePath();

    String getVPFFilePath();

    /**
     * 获取下载的key值
     *
     * @return
     */
    String getDownloadKey();

    /**
     * 试听次数
     *
     * @return
     */
    long getUserCount();

    /**
     * 评论条数
     *
     * @return
     */
    long getCommentCount();

    /**
     * 分享条数
     *
     * @return
     */
    long getShareCount();

    /**
     * 当前状态(下载, 下载中, 使用, 正在使用, 升级)
     *
     * @return
     */
    int getState();

    /**
     * Values are the STATE_ constants above, 0 to 4.
     */
    void setState(int state);

    /**
     * 获取评论Id
     *
     * @return
     */
    String getTid();

    /**
     * 是否显示审核标记
     *
     * @return
     */
    int getMark();

    /**
     * 获取使用时间
     *
     * @return
     */
    long getUsedTime();

    /**
     * 获取权限
     *
     * @return
     */
    int getPrivilege();

    /**
     * 应用使用
     */
    void setup();

    /**
     * ViperCurrEntity returns its wrapped object's copy, not a new wrapper.
     */
    ViperCurrAttribute copy();

    /**
     * 删除本地文件
     */
    void deleteIfExist();

    JSONObject toJson();

    /**
     * Redeclared so content equality is part of the contract; ViperCurrEntity compares by its
     * wrapped data.
     */
    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();

    /**
     * ViperCurrEntity.fromJson reads these keys back from saved JSON. Renaming them sends earlier
     * saved data into the legacy path.
     */
    String FIELD_VIPER_TYPE = "viper_type";
    String FIELD_USED_TIME = "used_time";

}
