/*
 * Carries a banner's display settings and its list of items between Android components as a
 * Parcelable. The outer writeToParcel writes four ints and then the item list. Writing the list
 * hands each BannerItem to its own writeToParcel, which in turn nests a PririBexBannerJumpInfo.
 * Each CREATOR reads the same fields back in the same order they were written.
 */
package com.zaltatro.android.priribex.main.entity.banner;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PririBexBannerBean implements Parcelable {
    //banner样式类型
    public int bannerType;
    //位置
    public int position;
    //滚动间隔
    public int interval;
    //展示图片数量
    public int count;

    public List<BannerItem> items;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side without
     * the other shifts every later value.
     */
    public static final Creator<PririBexBannerBean> CREATOR = new Creator<PririBexBannerBean>() {
        @Override
        public PririBexBannerBean createFromParcel(Parcel source) {
            PririBexBannerBean bean = new PririBexBannerBean();
            bean.bannerType = source.readInt();
            bean.position = source.readInt();
            bean.interval = source.readInt();
            bean.count = source.readInt();
            // Each element is rebuilt through BannerItem.CREATOR, matching the writeTypedList call
            // in writeToParcel.
            bean.items = source.createTypedArrayList(BannerItem.CREATOR);
            return bean;
        }

        @Override
        public PririBexBannerBean[] newArray(int size) {
            return new PririBexBannerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bannerType);
        dest.writeInt(position);
        dest.writeInt(interval);
        dest.writeInt(count);
        dest.writeTypedList(items);
    }


    public static class BannerItem implements Parcelable {

        //图片地址
        public String imageUrl;
        //点击跳转类型
        public int jumpType;

        public PririBexBannerJumpInfo jumpInfo;

        public static final Creator<BannerItem> CREATOR = new Creator<BannerItem>() {
            @Override
            public BannerItem createFromParcel(Parcel source) {
                BannerItem item = new BannerItem();
                item.imageUrl = source.readString();
                item.jumpType = source.readInt();
                // The jump info was written with writeParcelable, which records its class, so the
                // read needs a class loader that can find PririBexBannerJumpInfo.
                item.jumpInfo = source.readParcelable(PririBexBannerJumpInfo.class.getClassLoader());
                return item;
            }

            @Override
            public BannerItem[] newArray(int size) {
                return new BannerItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeInt(jumpType);
            dest.writeParcelable(jumpInfo, flags);
        }
    }

}
