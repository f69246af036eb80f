/*
 * Holds a user's profile, VIP status and tokens, built from a UserData account object and passed
 * between components as a Parcelable. createFromKgUserData copies the account fields and wraps the
 * business VIP flag in a one-element list of nested KgUserInfo. The Parcel methods write and read
 * the fields in one fixed order, and the nested list reuses the same CREATOR.
 */
package com.zaltatro.dj.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.common.useraccount.entity.UserData;

import java.util.ArrayList;
import java.util.List;

public class KgUserInfo implements Parcelable, Cloneable, INotObfuscateEntity {

    public long userid;
    public int is_vip;/* 当前是否是vip */
    public int m_type;
    public String username;
    public String nickname;
    public String pic;
    public String token;
    public String birthday;
    public String city;

    public List<KgUserInfo> busi_vip;
    public int sex;
    public int vip_type;

    public String vipToken;
    public KgUserInfo() {
    }

    /**
     * Returns null for null input. Only userid, token, username, nickname, sex, pic, is_vip and
     * m_type are copied, so birthday, city, vip_type and vipToken keep their defaults. When a
     * business VIP record exists, only its is_vip goes into a new KgUserInfo, which becomes the
     * sole entry of busi_vip. Otherwise busi_vip stays null.
     */
    public static KgUserInfo createFromKgUserData(UserData userData){
        if (userData == null) {
            return null;
        }

        KgUserInfo result = new KgUserInfo();
        result.userid = userData.getUserid();
        result.token = userData.getToken();
        result.username = userData.getUsername();
        result.nickname = userData.getNickname();
        result.sex = userData.getSex();
        result.pic = userData.getPic();
        result.is_vip = userData.getIsVip();
        result.m_type = userData.getMusicType();

        if (userData.getBusiVip() != null) {
            KgUserInfo busi = new KgUserInfo();
            busi.is_vip = userData.getBusiVip().is_vip;
            List<KgUserInfo> busiList = new ArrayList<KgUserInfo>();
            busiList.add(busi);
            result.busi_vip = busiList;
        }
        return result;
    }
    @Override
    public String toString() {
        return "KgUserInfo{" +
                "userid=" + userid +
                ", is_vip=" + is_vip +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", pic='" + pic + '\'' +
                ", token='" + token + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex=" + sex +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userid);
        dest.writeInt(is_vip);
        dest.writeInt(m_type);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(pic);
        dest.writeString(token);
        dest.writeString(birthday);
        dest.writeInt(sex);
        dest.writeInt(vip_type);
        dest.writeString(vipToken);
        // The nested list is written last. writeTypedList records a null list as null, and
        // createTypedArrayList reads that back as null.
        dest.writeTypedList(busi_vip);
    }

    public KgUserInfo(Parcel in) {
        userid = in.readLong();
        is_vip = in.readInt();
        m_type = in.readInt();
        username = in.readString();
        nickname = in.readString();
        pic = in.readString();
        token = in.readString();
        birthday = in.readString();
        sex = in.readInt();
        vip_type  = in.readInt();
        vipToken = in.readString();
        // Nested entries are rebuilt with this class's own CREATOR, so each entry reads the same
        // field order recursively.
        busi_vip = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<KgUserInfo> CREATOR = new Creator<KgUserInfo>() {
        @Override
        public KgUserInfo createFromParcel(Parcel in) {
            return new KgUserInfo(in);
        }

        @Override
        public KgUserInfo[] newArray(int size) {
            return new KgUserInfo[size];
        }
    };

    @Override
    public KgUserInfo clone(){
        try {
            return (KgUserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * True for vip_type 1 to 4 and for 6. For example, 5, 0 and negative values give false.
     */
    public static boolean isVip(int vip_type) {
        return (vip_type > 0 && vip_type < 5) || vip_type == 6;
    }

}
