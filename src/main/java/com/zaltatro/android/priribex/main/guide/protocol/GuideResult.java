/*
 * Wraps a guide response whose payload is a GuideData and exposes null-tolerant accessors for its
 * video and photo parts. Each GuideResult accessor first checks isNetSucceed() and, for video,
 * that vedioInfo exists; otherwise it falls back to a fixed default such as 0, 3, null, an empty
 * string or false. GuideData groups the video, the photo list and several integer flags, while
 * VedioInfo and PhotoInfo hold media details and validate colors. All three nested types are
 * Parcelable, so each writeToParcel and its CREATOR must keep the same field order.
 */
package com.zaltatro.android.priribex.main.guide.protocol;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.android.priribex.authlive.protocol.FxDataResult;

import app.media.CollectionUtils;
import f.j.a.f.r.levelbadge.PriribexThemeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GuideResult extends FxDataResult<GuideResult.GuideData> {

    //获取房间类型
    public int getValueType() {
        // Returns 0 instead of reading data when isNetSucceed() is false.
        return isNetSucceed() ? data.valueType : 0;
    }

    //获取引导类型
    public int getGuideType() {
        // The fallback here is 3 rather than 0, so a failed response still yields that guide type.
        return isNetSucceed() ? data.guideType : 3;
    }


    /**
     * 转换http
     */
    public String getUrl() {
        String url = checkHttpsUrl();
        if (!TextUtils.isEmpty(url) && url.startsWith("https")) {
            return "http" + url.substring("https".length());
        }
        return url;
    }

    /**
     * Picks the primary video URL and uses backupUrl only when url is null or empty; returns null
     * when the response failed or carries no video.
     */
    private String checkHttpsUrl() {
        String url = null;
        if (isNetSucceed() && data.vedioInfo != null) {
            if (TextUtils.isEmpty(data.vedioInfo.url)) {
                url = data.vedioInfo.backupUrl;
            } else {
                url = data.vedioInfo.url;
            }
        }
        return url;
    }

    /**
     * Has no effect when there is no video, so isHardDecoder keeps returning false in that case.
     */
    public void setHardDecoder(boolean hardDecoder) {
        if (isNetSucceed() && data.vedioInfo != null) {
            data.vedioInfo.mNeedHardDecoder = hardDecoder;
        }
    }

    public boolean isHardDecoder() {
        // Although VedioInfo defaults mNeedHardDecoder to true, this returns false whenever the
        // response failed or has no video.
        return isNetSucceed() && data.vedioInfo != null && data.vedioInfo.mNeedHardDecoder;
    }


    public String getPlayCover() {
        if (isNetSucceed() && data.vedioInfo != null) {
            return data.vedioInfo.imageCoverUrl;
        }
        return null;
    }

    public String getVideoId() {
        // Returns an empty string rather than null when there is no video, unlike getPlayCover.
        return isNetSucceed() && data.vedioInfo != null ? data.vedioInfo.vedioId : "";
    }

    public List<PhotoInfo> getPhotoInfos() {
        // Returns null when there is no list, but a new, possibly empty list when entries exist
        // and none pass isAvaiable; the stored list itself is not changed.
        if (isNetSucceed() && CollectionUtils.isNotEmpty(data.photoInfoList)) {
            List<PhotoInfo> infoList = new ArrayList<>();
            for (PhotoInfo info : data.photoInfoList) {
                if (info != null && info.isAvaiable()) {
                    infoList.add(info);
                }
            }
            return infoList;
        }
        return null;
    }

    public String getPhotoId() {
        if (isNetSucceed() && CollectionUtils.isNotEmpty(data.photoInfoList)) {
            // Takes the first entry as stored, before any filtering by isAvaiable, so it can name
            // a photo that getPhotoInfos drops.
            return data.photoInfoList.get(0).photoId;
        }
        return "";
    }

    public static class GuideData implements Parcelable, INotObfuscateEntity {

        /**
         * 资源类型
         */
        public int resourceType;

        //视频信息
        public VedioInfo vedioInfo;

        //图片信息
        public List<PhotoInfo> photoInfoList;

        /**
         * 引导类型
         */
        public int guideType;

        /**
         * 消费标记{1:小试}
         */
        public int trialType;

        /**
         * 房间标记{2:白名单直播间}
         */
        public int valueType;

        public void setValueType(int valueType) {
            this.valueType = valueType;
        }

        public void setGuideType(int guideType) {
            this.guideType = guideType;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public void setVedioInfo(VedioInfo vedioInfo) {
            this.vedioInfo = vedioInfo;
        }

        //判断是否是白名单直播间
        public boolean isWhiteRoom() {
            return valueType == 2;
        }

        public boolean isTrial() {
            return trialType == 1;
        }

        public void setPhotoInfoList(List<PhotoInfo> photoInfoList) {
            this.photoInfoList = photoInfoList;
        }

        /**
         * Sorts the list in place by descending priority. The lock is on the list object itself,
         * so it only excludes other code that synchronizes on that same list. Collections.sort is
         * stable, so photos with equal priority keep their relative order.
         */
        public void sortPhotoList() {
            if (CollectionUtils.isNotEmpty(photoInfoList)) {
                synchronized (photoInfoList) {
                    Collections.sort(photoInfoList, comparator);
                }
            }
        }

        /**
         * Orders higher priority first: priorities 1, 5, 3 sort to 5, 3, 1.
         */
        public Comparator<PhotoInfo> comparator = new Comparator<PhotoInfo>() {
            @Override
            public int compare(PhotoInfo o1, PhotoInfo o2) {
                if (o1.priority > o2.priority) {
                    return -1;
                } else if (o1.priority < o2.priority) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };

        /**
         * Applies the same filter as GuideResult.getPhotoInfos, but without the network-success
         * check; it returns null for a null or empty list.
         */
        public List<PhotoInfo> getPhotoInfos() {
            if (CollectionUtils.isNotEmpty(photoInfoList)) {
                List<PhotoInfo> infoList = new ArrayList<>();
                for (PhotoInfo info : photoInfoList) {
                    if (info != null && info.isAvaiable()) {
                        infoList.add(info);
                    }
                }
                return infoList;
            }
            return null;
        }

        /**
         * {@link #trialType}
         */
        public void setTrialType(int trialType) {
            this.trialType = trialType;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match CREATOR: video, photo list, resourceType, guideType.
            // Fields not written, such as trialType and valueType, are left at their default of 0
            // by CREATOR after a round trip.
            dest.writeParcelable(vedioInfo, flags);
            dest.writeTypedList(photoInfoList);
            dest.writeInt(resourceType);
            dest.writeInt(guideType);
        }


        public static final Creator<GuideData> CREATOR = new Creator<GuideData>() {
            @Override
            public GuideData createFromParcel(Parcel source) {
                GuideData guideData = new GuideData();
                guideData.vedioInfo = source.readParcelable(VedioInfo.class.getClassLoader());
                guideData.photoInfoList = source.createTypedArrayList(PhotoInfo.CREATOR);
                guideData.resourceType = source.readInt();
                guideData.guideType = source.readInt();
                return guideData;
            }

            @Override
            public GuideData[] newArray(int size) {
                return new GuideData[size];
            }
        };

    }


    public static class VedioInfo implements Parcelable, INotObfuscateEntity {
        //视频id
        public String vedioId;

        //视频封面图地址
        public String imageCoverUrl;

        //视频地址
        public String url;

        //视频备份地址
        public String backupUrl;

        //是否需要硬解码
        public boolean mNeedHardDecoder = true;

        public void setVedioId(String vedioId) {
            this.vedioId = vedioId;
        }

        public void setImageCoverUrl(String imageCoverUrl) {
            this.imageCoverUrl = imageCoverUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setBackupUrl(String backupUrl) {
            this.backupUrl = backupUrl;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(vedioId);
            dest.writeString(imageCoverUrl);
            dest.writeString(url);
            dest.writeString(backupUrl);
            // The boolean is stored as 1 or 0, and CREATOR treats only 1 as true.
            dest.writeInt(mNeedHardDecoder ? 1 : 0);
        }

        public static final Creator<VedioInfo> CREATOR = new Creator<VedioInfo>() {
            @Override
            public VedioInfo createFromParcel(Parcel source) {
                VedioInfo vedioInfo = new VedioInfo();
                vedioInfo.vedioId = source.readString();
                vedioInfo.imageCoverUrl = source.readString();
                vedioInfo.url = source.readString();
                vedioInfo.backupUrl = source.readString();
                vedioInfo.mNeedHardDecoder = source.readInt() == 1;
                return vedioInfo;
            }

            @Override
            public VedioInfo[] newArray(int size) {
                return new VedioInfo[size];
            }
        };
    }

    public static class PhotoInfo implements Parcelable, INotObfuscateEntity {
        //图片id
        public String photoId;

        //图片地址、Url
        public String[] urls;

        //照片Url对应的颜色
        public String[] colors;

        public int priority;

        public String[] getUrls() {
            return urls;
        }

        /**
         * Collects at most two colors. Each non-empty entry has one leading '#' removed and is
         * kept only if it is 6 or 8 hex digits. For example, {"#FF0000", "zz", "00FF00", "0000FF"}
         * yields the parsed values of FF0000 and 00FF00 and then stops. Returns null when no entry
         * qualifies.
         */
        public int[] getIntColors() {
            if (CollectionUtils.isNotEmpty(colors)) {
                String keyColor;
                List<Integer> colorList = new ArrayList<>();
                for (String color : colors) {
                    if (!TextUtils.isEmpty(color)) {
                        keyColor = color.startsWith("#") ? color.substring(1) : color;
                        if (keyColor.length() == 6 || keyColor.length() == 8) {
                            if (keyColor.matches("[0-9A-Fa-f]+")) {
                                colorList.add(PriribexThemeHelper.parseColorString(keyColor, true));
                            }
                        }
                        // Checked after each non-empty entry, so the loop ends as soon as two
                        // valid colors are held and later entries are never parsed.
                        if (colorList.size() >= 2) {
                            break;
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(colorList)) {
                    int[] colorInts = new int[colorList.size()];
                    for (int i = 0; i < colorList.size(); i++) {
                        colorInts[i] = colorList.get(i);
                    }
                    return colorInts;
                }
            }
            return null;
        }


        /**
         * Requires non-empty urls and colors, a non-empty first URL, and a first color of 6 or 8
         * hex digits after an optional '#'; later colors are not checked. getIntColors tests
         * colors[0] first by the same rule, so for an available photo it parses at least that one.
         */
        public boolean isAvaiable() {
            if (CollectionUtils.isNotEmpty(urls) && CollectionUtils.isNotEmpty(colors)) {
                if (TextUtils.isEmpty(urls[0])) {
                    return false;
                }
                //先验证第一个color的合法性
                String color = colors[0];
                if (TextUtils.isEmpty(color)) {
                    return false;
                }
                String keyColor = color.startsWith("#") ? color.substring(1) : color;
                if (keyColor.length() == 6 || keyColor.length() == 8) {
                    if (keyColor.matches("[0-9A-Fa-f]+")) {
                        return true;
                    }
                }
            }
            return false;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null and empty arrays are both written as empty lists. CREATOR leaves the array null
            // when it reads an empty list, so an empty array comes back as null. photoId and
            // priority are not part of the parcel and return as null and 0.
            List<String> list1 = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(urls)) {
                list1 = Arrays.asList(urls);
            }
            List<String> list2 = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(colors)) {
                list2 = Arrays.asList(colors);
            }
            dest.writeStringList(list1);
            dest.writeStringList(list2);
        }

        public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
            @Override
            public PhotoInfo createFromParcel(Parcel source) {
                PhotoInfo photoInfo = new PhotoInfo();
                List<String> list1 = new ArrayList<>();
                List<String> list2 = new ArrayList<>();
                // The two lists are read in the order writeStringList wrote them: URLs first, then
                // colors.
                source.readStringList(list1);
                source.readStringList(list2);
                if (CollectionUtils.isNotEmpty(list1)) {
                    photoInfo.urls = list1.toArray(new String[list1.size()]);
                }
                if (CollectionUtils.isNotEmpty(list2)) {
                    photoInfo.colors = list2.toArray(new String[list2.size()]);
                }
                return photoInfo;
            }

            @Override
            public PhotoInfo[] newArray(int size) {
                return new PhotoInfo[size];
            }
        };
    }
}
