/*
 * Holds a user's private profile as returned by a request, together with the result status and
 * error text, and carries it between Android components as a Parcelable. Most fields are public
 * and also reachable through plain getters and setters. A few methods derive values: birthday
 * normalization, the profile-completion check, and the QQ/WeChat/Sina bind flags computed from the
 * third-party account list. The bind flags are stored apart from thirdInfos, so after editing the
 * list with updateThirdBindInfo(boolean, int, String), call updateThirdBindInfo() to bring the
 * flags back in line. writeToParcel and CREATOR must write and read fields in exactly the same
 * order.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.framework.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 用户私人信息
 */
public class UserPrivateInfoResultInfo implements Parcelable {

    /**
     * Written to the parcel as the int 1 or 0, and read back as true only when the value is 1.
     */
    public boolean mStatus;
    public String mError;
    public boolean fromNavigation;

    public String mUid;
    public String mUserName;
    public String mNickName;
    public String mIcon;
    public String mSecureeMail;
    public String mLoginEmail;
    public String mPhone;
    public String mBirthday;
    public String mProvince;
    public String mCity;
    public String mLastlogin;
    /**
     * A separate field from mLastlogin; each has its own getter, setter and parcel slot.
     */
    public String nLastlogin;
    public String mIsvip;
    public int mViptype;
    public String mVipexpire;
    public String viptypename;
    public String vipbegin;
    public String vipcheckout;
    public int mSex;
    public int mUnReadCommentCount;
    public String mSignature;
    public String mTags;
    // 音乐年龄
    public int mMusicage;
    /**
     * Defaults to 100, so isUnFinishedPercent() reports false until a lower value is set. It is
     * not written to the parcel, so an instance rebuilt by CREATOR always carries the default 100.
     */
    public int finishPercent = 100;

    public int isAllowVisit;

    public boolean isEnableSetPassword;
    public int constellation;
    public int contact_status;
    public String qq;
    public String wechat;

    public int city_id;
    public int province_id;
    /**
     * 婚姻状态
     */
    public int marital_status;
    public String occupation;
    public String company;
    public String school;
    public String hobby;
    public String offen_appear;
    public String pic;
    public String servertime;
    public int mType;
    public int yType;
    //  学生状态
    public int studentStatus;
    public String expiretime;
    public String colleager;

    public int mobileUserCount;
    public boolean isBindSina;
    public int risk;
    public String security_email;
    public String reg_time;
    public String login_mobile;
    public String login_email;


    /**
     * An inner, non-static class, so each instance needs an enclosing UserPrivateInfoResultInfo;
     * CREATOR therefore builds entries with info.new ThirdInfo(). The constants are the values
     * compared against thirdType. RENREN has no matching bind flag in updateThirdBindInfo().
     */
    public class ThirdInfo {
        public final static int QQ = 1;
        public final static int WECHAT = 2;
        public final static int SINA = 3;
        public final static int RENREN = 4;
        public boolean isRegisterAccount;
        public String nickName;
        public String headImageUrl;
        //third_type 1:qq 2:wechat 3:sina 4:rr
        public int thirdType;
    }

    //第三方列表
    public ArrayList<ThirdInfo> thirdInfos;
    /**
     * These two flags and isBindSina are not kept in step with thirdInfos automatically; only
     * updateThirdBindInfo() recomputes them from the list.
     */
    public boolean isBindWeixin;
    public boolean isBindQQ;

    public void setEnableSetPassword(boolean enableSetPassword) {
        isEnableSetPassword = enableSetPassword;
    }

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public int getContact_status() {
        return contact_status;
    }

    public void setContact_status(int contact_status) {
        this.contact_status = contact_status;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getOffen_appear() {
        return offen_appear;
    }

    public void setOffen_appear(String offen_appear) {
        this.offen_appear = offen_appear;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isEnableSetPassword() {
        return isEnableSetPassword;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getSecureeMail() {
        return mSecureeMail;
    }

    public void setSecureeMail(String secureeMail) {
        mSecureeMail = secureeMail;
    }

    public String getLoginEmail() {
        return mLoginEmail;
    }

    public void setLoginEmail(String loginEmail) {
        mLoginEmail = loginEmail;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    /**
     * must be format：yyyy-MM-dd
     */
    public void setBirthdayAndCheck(String birthday) {
        // Parses and then reformats, so the stored value is always in the canonical yyyy-MM-dd
        // form or "". For example, "1990-1-5" parses to 5 January 1990 and is stored as
        // "1990-01-05". The default format is lenient, so "1990-13-01" rolls over to "1991-01-01".
        // Characters after a valid date are ignored. Null or unparseable input throws, and the
        // catch stores "".
        try {
            // A new formatter is built on each call and uses the default locale.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date date = df.parse(birthday);
            mBirthday = df.format(date);
        } catch (Exception e) {
            mBirthday = "";
        }
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getLastlogin() {
        return mLastlogin;
    }

    public void setLastlogin(String lastlogin) {
        mLastlogin = lastlogin;
    }

    public String getnLastlogin() {
        return nLastlogin;
    }

    public void setnLastlogin(String nLastlogin) {
        this.nLastlogin = nLastlogin;
    }

    /**
     * Returns the raw string as received, with no conversion to a boolean.
     */
    public String Isvip() {
        return mIsvip;
    }

    public void setIsvip(String isvip) {
        mIsvip = isvip;
    }

    public int getViptype() {
        return mViptype;
    }

    public void setViptype(int viptype) {
        mViptype = viptype;
    }

    public String getVipexpire() {
        return mVipexpire;
    }

    public void setVipexpire(String vipexpire) {
        mVipexpire = vipexpire;
    }

    public String getViptypename() {
        return viptypename;
    }

    public void setViptypename(String viptypename) {
        this.viptypename = viptypename;
    }

    public String getVipbegin() {
        return vipbegin;
    }

    public void setVipbegin(String vipbegin) {
        this.vipbegin = vipbegin;
    }

    public String getVipcheckout() {
        return vipcheckout;
    }

    public void setVipcheckout(String vipcheckout) {
        this.vipcheckout = vipcheckout;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int sex) {
        mSex = sex;
    }

    public int getUnReadCommentCount() {
        return mUnReadCommentCount;
    }

    public void setUnReadCommentCount(int unReadCommentCount) {
        this.mUnReadCommentCount = unReadCommentCount;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    public int getMobileUserCount() {
        return mobileUserCount;
    }

    public void setMobileUserCount(int mobileUserCount) {
        this.mobileUserCount = mobileUserCount;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public String getTags() {
        return this.mTags;
    }

    public void setTags(String tags) {
        this.mTags = tags;
    }

    public int getMusicage() {
        return mMusicage;
    }

    public void setMusicage(int musicage) {
        this.mMusicage = musicage;
    }

    /**
     * 返回 用户完善信息的比率
     */
    public int getFinishPercent() {
        return finishPercent;
    }

    /**
     * 设置用户完善信息的比率
     *
     * @param finishPercent
     */
    public void setFinishPercent(int finishPercent) {
        // Stored as given, with no clamping; any value outside 0..99 later counts as finished.
        this.finishPercent = finishPercent;
    }

    public boolean isUnFinishedPercent() {
        // Only values from 0 to 99 inclusive count as unfinished. For example, 80 gives true,
        // while 100, 120 and -1 all give false.
        int finishPercent = this.finishPercent;
        return finishPercent < 100 && finishPercent >= 0;
    }

    public boolean isFromNavigation() {
        return fromNavigation;
    }

    public void setFromNavigation(boolean fromNavigation) {
        this.fromNavigation = fromNavigation;
    }

    public int getIsAllowVisit() {
        return isAllowVisit;
    }

    public void setIsAllowVisit(int isAllowVisit) {
        this.isAllowVisit = isAllowVisit;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public int getyType() {
        return yType;
    }

    public void setyType(int yType) {
        this.yType = yType;
    }

    public int getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    public String getColleager() {
        return colleager;
    }

    public void setColleager(String colleager) {
        this.colleager = colleager;
    }

    public int getRisk() {
        return risk;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public String getSecurity_email() {
        return security_email;
    }

    public void setSecurity_email(String security_email) {
        this.security_email = security_email;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getLogin_mobile() {
        return login_mobile;
    }

    public void setLogin_mobile(String login_mobile) {
        this.login_mobile = login_mobile;
    }

    public String getLogin_email() {
        return login_email;
    }

    public void setLogin_email(String login_email) {
        this.login_email = login_email;
    }

    public boolean isBindSina() {
        return isBindSina;
    }

    /**
     * @return True means neither QQ nor WeChat is bound
     */
    public boolean isWillBeUnSafeAccount() {
        // Reads only the cached flags, so the result can be stale until updateThirdBindInfo() has
        // run after the list changes. A Sina binding alone still returns true here.
        return !isBindQQ() && !isBindWeixin();
    }

    public boolean isBindWeixin() {
        return isBindWeixin;
    }

    public boolean isBindQQ() {
        return isBindQQ;
    }

    /**
     * recomputes the bind flags from thirdInfos
     */
    public void updateThirdBindInfo() {
        // All three flags are reset first, so a type with no entry left in the list ends up false.
        // Several entries of the same type just set the same flag again.
        isBindSina = false;
        isBindQQ = false;
        isBindWeixin = false;
        if (thirdInfos != null && thirdInfos.size() > 0) {
            for (int i = 0; i < thirdInfos.size(); i++) {
                // Types other than QQ, WECHAT and SINA (such as RENREN, 4) set no flag and are
                // skipped.
                int type = thirdInfos.get(i).thirdType;
                if (type == ThirdInfo.QQ) {
                    isBindQQ = true;
                } else if (type == ThirdInfo.WECHAT) {
                    isBindWeixin = true;
                } else if (type == ThirdInfo.SINA) {
                    isBindSina = true;
                }
            }
        }
    }


    /**
     * removes every entry of the given third type, then adds a new one if isAdd is set
     *
     * @param isAdd
     * @param type
     * @param nickName
     */
    public void updateThirdBindInfo(boolean isAdd, int type, String nickName) {
        // Removal goes through the iterator, because removing from the list while looping over it
        // directly would throw ConcurrentModificationException. Every entry of the given type is
        // removed, not just the first. As a result, an add afterwards leaves exactly one entry of
        // that type.
        if (thirdInfos != null && thirdInfos.size() > 0) {
            Iterator<ThirdInfo> it = thirdInfos.iterator();
            while (it.hasNext()) {
                ThirdInfo value = it.next();
                if (type == value.thirdType) {
                    if (LogUtil.isDebugEnabled()) {
                        // The log call only runs when debug logging is enabled.
                        LogUtil.logInfo("zzm-log", "remove:" + value.thirdType + value.nickName);
                    }
                    it.remove();
                }
            }
        }
        // With isAdd false the call only removes entries. The list is created lazily, so a null
        // list stays null on removal and becomes a one-element list on add.
        if (isAdd) {
            if (thirdInfos == null) {
                thirdInfos = new ArrayList<>();
            }
            // The new entry gets only a nick name and type; headImageUrl stays null and
            // isRegisterAccount is false. The bind flags are not touched here.
            ThirdInfo one = new ThirdInfo();
            one.nickName = nickName;
            one.isRegisterAccount = false;
            one.thirdType = type;
            thirdInfos.add(one);
        }
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence below is the wire format. Each write must match the read at the same
        // position in CREATOR, so adding, removing or reordering a field must be done in both
        // places. Booleans travel as the ints 1 and 0.
        dest.writeInt(mStatus ? 1 : 0);
        dest.writeString(mError);
        dest.writeString(mUid);
        dest.writeString(mUserName);
        dest.writeString(mNickName);
        dest.writeString(mIcon);
        dest.writeString(mSecureeMail);
        dest.writeString(mLoginEmail);
        dest.writeString(mPhone);
        dest.writeString(mBirthday);
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mLastlogin);
        dest.writeString(nLastlogin);
        dest.writeString(mIsvip);
        dest.writeInt(mViptype);
        dest.writeString(mVipexpire);
        dest.writeString(viptypename);
        dest.writeString(vipbegin);
        dest.writeString(vipcheckout);
        dest.writeInt(mSex);
        dest.writeInt(mUnReadCommentCount);
        dest.writeString(mSignature);
        dest.writeString(mTags);
        dest.writeInt(mMusicage);
        dest.writeInt(isAllowVisit);
        dest.writeInt(isEnableSetPassword ? 1 : 0);
        dest.writeInt(constellation);
        dest.writeInt(contact_status);
        dest.writeString(qq);
        dest.writeString(wechat);
        dest.writeInt(city_id);
        dest.writeInt(province_id);
        dest.writeInt(marital_status);
        dest.writeString(occupation);
        dest.writeString(company);
        dest.writeString(school);
        dest.writeString(hobby);
        dest.writeString(offen_appear);
        dest.writeString(pic);
        dest.writeString(servertime);


        // The sequence continues here, so a field added to the class belongs both here and at the
        // same position in CREATOR.
        dest.writeInt(mType);
        dest.writeInt(yType);
        dest.writeInt(studentStatus);
        dest.writeString(expiretime);
        dest.writeString(colleager);
        dest.writeInt(mobileUserCount);
        dest.writeInt(fromNavigation ? 1 : 0);
        dest.writeInt(risk);
        dest.writeString(security_email);
        dest.writeString(reg_time);
        dest.writeString(login_mobile);
        dest.writeString(login_email);
        // The three cached bind flags are written as stored, not recomputed, so a receiver gets
        // exactly the sender's possibly stale values.
        dest.writeInt(isBindSina ? 1 : 0);
        dest.writeInt(isBindWeixin ? 1 : 0);
        dest.writeInt(isBindQQ ? 1 : 0);
        // -1 marks a null list and 0 an empty one, so the reader can restore the distinction.
        if (thirdInfos == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(thirdInfos.size());
            for (ThirdInfo third : thirdInfos) {
                // Each entry is four values in this fixed order: register flag, nick name, head
                // image URL, and type. The same order is read back in CREATOR.
                dest.writeInt(third.isRegisterAccount ? 1 : 0);
                dest.writeString(third.nickName);
                dest.writeString(third.headImageUrl);
                dest.writeInt(third.thirdType);
            }
        }
    }


    /**
     * Required by Parcelable. It rebuilds an instance by reading values in the same order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<UserPrivateInfoResultInfo> CREATOR = new Parcelable.Creator<UserPrivateInfoResultInfo>() {
        @Override
        public UserPrivateInfoResultInfo createFromParcel(Parcel source) {
            UserPrivateInfoResultInfo info = new UserPrivateInfoResultInfo();
            int status = source.readInt();
            // Any int other than 1 maps to false here. The same rule applies to every boolean read
            // below.
            info.mStatus = status == 1;
            info.mError = source.readString();
            info.mUid = source.readString();
            info.mUserName = source.readString();
            info.mNickName = source.readString();
            info.mIcon = source.readString();
            info.mSecureeMail = source.readString();
            info.mLoginEmail = source.readString();
            info.mPhone = source.readString();
            info.mBirthday = source.readString();
            info.mProvince = source.readString();
            info.mCity = source.readString();
            info.mLastlogin = source.readString();
            info.nLastlogin = source.readString();
            info.mIsvip = source.readString();
            info.mViptype = source.readInt();
            info.mVipexpire = source.readString();
            info.viptypename = source.readString();
            info.vipbegin = source.readString();
            info.vipcheckout = source.readString();
            info.mSex = source.readInt();
            info.mUnReadCommentCount = source.readInt();
            info.mSignature = source.readString();
            info.mTags = source.readString();
            info.mMusicage = source.readInt();
            info.isAllowVisit = source.readInt();
            // Read from the slot written for isEnableSetPassword, which sits between isAllowVisit
            // and constellation.
            info.isEnableSetPassword = source.readInt() == 1;
            info.constellation = source.readInt();
            info.contact_status = source.readInt();
            info.qq = source.readString();
            info.wechat = source.readString();
            info.city_id = source.readInt();
            info.province_id = source.readInt();
            info.marital_status = source.readInt();
            info.occupation = source.readString();
            info.company = source.readString();
            info.school = source.readString();
            info.hobby = source.readString();
            info.offen_appear = source.readString();
            info.pic = source.readString();
            info.servertime = source.readString();

            info.mType = source.readInt();
            info.yType = source.readInt();
            info.studentStatus = source.readInt();
            info.expiretime = source.readString();
            info.colleager = source.readString();
            info.mobileUserCount = source.readInt();
            // fromNavigation travels in the parcel even though it is not part of the profile
            // returned with the user's data.
            info.fromNavigation = source.readInt() == 1;
            info.risk = source.readInt();
            info.security_email = source.readString();
            info.reg_time = source.readString();
            info.login_mobile = source.readString();
            info.login_email = source.readString();
            info.isBindSina = source.readInt() == 1;
            info.isBindWeixin = source.readInt() == 1;
            info.isBindQQ = source.readInt() == 1;
            // A negative count, as written for a null list, leaves thirdInfos null. A count of 0
            // yields an empty list, and a count of 2 reads two four-value entries.
            int thirdCount = source.readInt();
            if (thirdCount >= 0) {
                info.thirdInfos = new ArrayList<>();
                for (int i = 0; i < thirdCount; i++) {
                    // Created through info because ThirdInfo is an inner class and needs the new
                    // instance as its enclosing object.
                    ThirdInfo third = info.new ThirdInfo();
                    third.isRegisterAccount = source.readInt() == 1;
                    third.nickName = source.readString();
                    third.headImageUrl = source.readString();
                    third.thirdType = source.readInt();
                    info.thirdInfos.add(third);
                }
            }

            return info;
        }


        @Override
        public UserPrivateInfoResultInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            return new UserPrivateInfoResultInfo[size];
        }
    };

}
