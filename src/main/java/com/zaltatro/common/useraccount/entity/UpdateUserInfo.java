/*
 * Carries a user's editable profile fields as plain strings and passes them between Android
 * components as a Parcelable. Each field has a getter and a setter that only read or assign it.
 * writeToParcel writes all twenty-two fields in a fixed order, and CREATOR reads them back into a
 * new instance in exactly that order. The two lists must change together.
 */
package com.zaltatro.common.useraccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateUserInfo implements Parcelable{

    /**
     * All fields are public and default to null. Parcel.writeString and readString carry null
     * through, so a field that was never set is still null after a round trip.
     */
    public String nickname, sex, province, city, memo, signature;
    public String birthday, photo, tags, constellation, maritalStatus;
    /**
     * The parcel order of these fields differs from their declaration order: contactStatus is
     * written right after contact and before qq and wechat.
     */
    public String job, company, school, hobby, offenAppear,contact,qq,wechat,contactStatus;
    /**
     * cityId and proviceId are written last, after the twenty profile strings, and are read last
     * as well.
     */
    public String cityId,proviceId;

    /**
     * Getters return the stored reference directly, or null if the field was never set.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCompany() {
        return company;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getContact() {
        return contact;
    }

    public String getContactStatus() {
        return contactStatus;
    }

    public String getHobby() {
        return hobby;
    }

    public String getJob() {
        return job;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOffenAppear() {
        return offenAppear;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProviceId() {
        return proviceId;
    }

    public String getProvince() {
        return province;
    }

    public String getQq() {
        return qq;
    }

    public String getSchool() {
        return school;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getTags() {
        return tags;
    }

    public String getWechat() {
        return wechat;
    }

    /**
     * Setters store the argument as given; null or empty strings are not rejected or normalised.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactStatus(String contactStatus) {
        this.contactStatus = contactStatus;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOffenAppear(String offenAppear) {
        this.offenAppear = offenAppear;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProviceId(String proviceId) {
        this.proviceId = proviceId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one string per field and ignores the flags argument. This sequence is the only layout
     * createFromParcel understands, so a new field must be appended here and read at the same
     * position there.
     */
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(this.nickname);
        p.writeString(this.sex);
        p.writeString(this.province);
        p.writeString(this.city);
        p.writeString(this.memo);
        p.writeString(this.signature);
        p.writeString(this.birthday);
        p.writeString(this.photo);
        p.writeString(this.tags);
        p.writeString(this.constellation);
        p.writeString(this.maritalStatus);
        p.writeString(this.job);
        p.writeString(this.company);
        p.writeString(this.school);
        p.writeString(this.hobby);
        p.writeString(this.offenAppear);
        p.writeString(this.contact);
        p.writeString(this.contactStatus);
        p.writeString(this.qq);
        p.writeString(this.wechat);

        p.writeString(cityId);
        p.writeString(proviceId);
    }

    public static final Creator<UpdateUserInfo> CREATOR = new Creator<UpdateUserInfo>() {

        @Override
        public UpdateUserInfo createFromParcel(Parcel source) {
            // Builds the instance with the implicit no-argument constructor, then assigns each
            // field in the order writeToParcel wrote it. Reading one value out of place shifts
            // every later field by one slot. For example, swapping the qq and wechat reads would
            // put the stored wechat value into qq and the qq value into wechat.
            UpdateUserInfo user = new UpdateUserInfo();
            user.nickname = source.readString();
            user.sex = source.readString();
            user.province = source.readString();
            user.city = source.readString();
            user.memo = source.readString();
            user.signature = source.readString();
            user.birthday = source.readString();
            user.photo = source.readString();
            user.tags = source.readString();
            user.constellation = source.readString();
            user.maritalStatus = source.readString();
            user.job = source.readString();
            user.company = source.readString();
            user.school = source.readString();
            user.hobby = source.readString();
            user.offenAppear = source.readString();
            user.contact = source.readString();
            user.contactStatus = source.readString();
            user.qq = source.readString();
            user.wechat = source.readString();

            // These two reads must stay last to match the two trailing writes in writeToParcel.
            user.cityId = source.readString();
            user.proviceId = source.readString();
            return user;
        }

        // Returns an array of the requested size with every slot null, for Parcel to fill when it
        // reads typed arrays.
        @Override
        public UpdateUserInfo[] newArray(int size) {
            return new UpdateUserInfo[size];
        }
    };
}
