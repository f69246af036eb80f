/*
 * Holds the fields of one share request and exposes them through the ShareInfo getters, each
 * returning its public field unchanged, so an unset field comes back as null or 0. Callers fill
 * the public fields directly; no value is checked or derived.
 */
package com.zaltatro.dj.shared.model;

import android.support.annotation.Keep;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

import app.share.model.ShareInfo;

@Keep
public class DJShareInfo implements ShareInfo, INotObfuscateEntity {
    public String title;
    public String subtitleTitle;
    public String webUrl;
    public String musicUrl;
    public String bitmapUrl;
    public String content;
    public String copyContent;
    /**
     * shareType and inShareType are separate values, returned by getShareType and getInShareType
     * respectively.
     */
    public int shareType;
    public int inShareType;

    @Override
    public int getInShareType() {
        return inShareType;
    }

    @Override
    public String getShareWebpageUrl() {
        return webUrl;
    }

    @Override
    public String getShareMusicUrl() {
        return musicUrl;
    }

    @Override
    public String getShareBitmapUrl() {
        return bitmapUrl;
    }

    @Override
    public int getShareType() {
        return shareType;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    public String getShareContent() {
        return content;
    }

    public String getShareCopyContent() {
        return copyContent;
    }

    @Override
    public String getShareSubtitleTitle() {
        return subtitleTitle;
    }
}
