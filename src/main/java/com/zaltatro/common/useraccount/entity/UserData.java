/*
 * Holds one user account answer: public fields, most with a getter and a setter that store and
 * return the value unchanged, plus a factory for an empty account. The SVIP level and score come
 * from SVIPExtInfo and start at -1, while the fields declared here start at Java's defaults (null,
 * 0 or 0L) until set.
 */
package com.zaltatro.common.useraccount.entity;

/**
 * The signed-in user's account as the account servers answer it: identity, profile, VIP and
 * music-package periods, and the status of the answer itself (status, error code, message and
 * the raw text). Empty text and 0 stand for "not given".
 */
public class UserData extends SVIPExtInfo {
    /**
     * The three birthday texts are stored separately; nothing here derives one from another or
     * keeps them in agreement.
     */
    public String birthday;
    public String birthdayMMDD;
    public String birthdayYYYYMMDD;
    /**
     * Nested object that stays null until set; nothing here creates it, newEmptyInstance included.
     */
    public BusiVipInfo busiVip;
    public String city;
    /**
     * error_code, first_login, jumpUrl, message, music_clearday, question_id, respStr,
     * super_Vip_end_time and t1 have only a setter here and are read through the public field.
     */
    public int error_code;
    public int first_login;
    public int isVip;
    public String jumpUrl;
    public String last_login_time;
    public String login_email;
    public String login_mobile;
    public int m_is_old;
    public String message;
    public String musicBegin;
    public String musicEnd;
    public int musicType;
    public String music_clearday;
    public String nickname;
    public String pic;
    public String province;
    public int question_id;
    public String reg_time;
    /**
     * Holds whatever text is passed to setRespStr; nothing here parses it into the other fields.
     */
    public String respStr;
    public String roamBeginTime;
    public String roamEndTime;
    public int roamType;
    public int score;
    public String security_email;
    public String servertime;
    public int sex;
    public String signature;
    public int status;
    public String super_Vip_end_time;
    public String t1;
    public String tags;
    public String token;
    public String truename;
    /**
     * A long, unlike the int fields, which is why newEmptyInstance writes 0L.
     */
    public long userid;
    public String username;
    public String vip_begin_time;
    public String vip_end_time;
    public int vip_type;
    public int yearType;

    /** An account with nothing filled in, for a user who is not signed in or not yet loaded. */
    public static UserData newEmptyInstance() {
        UserData data = new UserData();
        // status and userid repeat their defaults; the four strings are set to empty text, so
        // reading token, username, nickname or pic gives "" instead of null, while every other
        // string stays null and the SVIP pair stays -1.
        data.status = 0;
        data.userid = 0L;
        data.token = "";
        data.username = "";
        data.nickname = "";
        data.pic = "";
        return data;
    }

    /**
     * Getters return the stored value as is, null included; nothing here falls back to a default.
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * Setters take any value, null included, with no check or trimming.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayMMDD() {
        return birthdayMMDD;
    }

    public void setBirthdayMMDD(String birthdayMMDD) {
        this.birthdayMMDD = birthdayMMDD;
    }

    public String getBirthdayYYYYMMDD() {
        return birthdayYYYYMMDD;
    }

    public void setBirthdayYYYYMMDD(String birthdayYYYYMMDD) {
        this.birthdayYYYYMMDD = birthdayYYYYMMDD;
    }

    public BusiVipInfo getBusiVip() {
        return busiVip;
    }

    public void setBusiVip(BusiVipInfo busiVip) {
        this.busiVip = busiVip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setFirst_login(int first_login) {
        this.first_login = first_login;
    }

    /**
     * isVip is an int stored as given; nothing here keeps it in line with vip_type or the VIP
     * period texts.
     */
    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getLogin_email() {
        return login_email;
    }

    public void setLogin_email(String login_email) {
        this.login_email = login_email;
    }

    public String getLogin_mobile() {
        return login_mobile;
    }

    public void setLogin_mobile(String login_mobile) {
        this.login_mobile = login_mobile;
    }

    public int getM_is_old() {
        return m_is_old;
    }

    public void setM_is_old(int m_is_old) {
        this.m_is_old = m_is_old;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The music begin and end are kept as text; nothing here parses them or checks their order.
     */
    public String getMusicBegin() {
        return musicBegin;
    }

    public void setMusicBegin(String musicBegin) {
        this.musicBegin = musicBegin;
    }

    public String getMusicEnd() {
        return musicEnd;
    }

    public void setMusicEnd(String musicEnd) {
        this.musicEnd = musicEnd;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public void setMusic_clearday(String music_clearday) {
        this.music_clearday = music_clearday;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setRespStr(String respStr) {
        this.respStr = respStr;
    }

    /**
     * The roam period is likewise two separate texts with no parsing or order check.
     */
    public String getRoamBeginTime() {
        return roamBeginTime;
    }

    public void setRoamBeginTime(String roamBeginTime) {
        this.roamBeginTime = roamBeginTime;
    }

    public String getRoamEndTime() {
        return roamEndTime;
    }

    public void setRoamEndTime(String roamEndTime) {
        this.roamEndTime = roamEndTime;
    }

    public int getRoamType() {
        return roamType;
    }

    public void setRoamType(int roamType) {
        this.roamType = roamType;
    }

    /**
     * score is separate from svipScore in SVIPExtInfo, which starts at -1 rather than 0.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSecurity_email() {
        return security_email;
    }

    public void setSecurity_email(String security_email) {
        this.security_email = security_email;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * status is a plain int; newEmptyInstance leaves it at 0, and nothing here gives other values
     * a meaning.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * super_Vip_end_time is separate from vip_end_time and from the SVIP fields; setting one
     * doesn't change the others.
     */
    public void setSuper_Vip_end_time(String super_Vip_end_time) {
        this.super_Vip_end_time = super_Vip_end_time;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Returned as stored: newEmptyInstance gives empty text, while a plain new UserData() gives
     * null.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public long getUserid() {
        return userid;
    }

    /**
     * No range check: newEmptyInstance stores 0, and negative values are accepted as well.
     */
    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The VIP begin and end are kept as text; nothing here parses them or checks that the begin
     * comes first.
     */
    public String getVip_begin_time() {
        return vip_begin_time;
    }

    public void setVip_begin_time(String vip_begin_time) {
        this.vip_begin_time = vip_begin_time;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public int getYearType() {
        return yearType;
    }

    /**
     * yearType is stored as given; nothing here ties it to vip_type or isVip.
     */
    public void setYearType(int yearType) {
        this.yearType = yearType;
    }
}
