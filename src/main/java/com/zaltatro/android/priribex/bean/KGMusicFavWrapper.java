/*
 * Wraps one track with its favorite flag, origin, uploader info and play-permission fields, built
 * either from a JSON string by fromJson or from a Parcel by CREATOR. isAllowed and isAvailable
 * read prop and buy to decide play rights, and a prop of -1 means the value was never set.
 * writeToParcel and createFromParcel must keep the same field order. buy, privilege and
 * musicChange are not in the parcel, so a copy read back has buy and privilege at 0 and
 * musicChange at -1.
 */
package com.zaltatro.android.priribex.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.ExtraInfo;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;

import app.priribex.common.PririBexImageLoader;
import app.util.LogUtils;

import org.json.JSONObject;

/**
 * 包装音乐和是否收藏
 */
public class KGMusicFavWrapper implements Parcelable{

    public boolean favorite;

    public KGMusic music;
    /**
     * Stays -2 until set; fromJson replaces it with "src", or -1 when that key is absent.
     */
    public int source = -2;
    /**
     * 是否可以切歌的控制参数
     */
    public int musicChange = -1;
    
    public String nickname;
    public long userId;
    //默认为未设置状态, 防止用于默认为0!
    public int prop = -1;
    public int buy;
    public int privilege;

    public String sourceTag;

    //cur lyric time
    public long lyricTime;

    public KGMusicFavWrapper(){
    }

    public int getPrivilege() {
        return privilege;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setProp(int prop) {
        this.prop = prop;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    /**
     * Any negative prop, including the default -1, counts as unset.
     */
    public boolean isPropUnset(){
        return prop < 0;
    }

    /**
     * 判断是否允许播放（prop为8时候这里会加上是否优惠购买了）
     */
    public boolean isAllowed() {
        // Allowed when prop is 0, or when prop is 8, buy is 1 and the image loader flag is on;
        // e.g. prop 8 with buy 0 gives false.
        return (prop == 0) || (
            prop == 8
                && buy == 1
                && PririBexImageLoader.isCircleAvatarEnabled()
        );
    }
    
    /**
     * True only for a set prop that fails isAllowed; e.g. prop -1 gives false, prop 0 gives false,
     * prop 8 with buy 0 gives true.
     */
    public boolean isAvailable() {
        return !isPropUnset() && !isAllowed();
    }
    
    public String getHash(){
		
        // Returns an empty string rather than null when no music is attached, so callers need no
        // null check.
        return music!=null ? music.getHashValue() : "";
    }
    
    /**
     * Get mix id
     */
    public long getMixId() {
        return music != null ? music.getMixId() : 0;
    }

    @Override
    public String toString() {
        return toDebugString(this);
    }
    
    public static String toDebugString(KGMusicFavWrapper m){
        if(m==null){
            return null;
        }
        String tInfoStr = "";
        // Each link is checked, so a missing music, extra info or tracker leaves the tracker part
        // empty.
        if (m.music != null && m.music.getExtraInfo() != null && m.music.getExtraInfo().trackerInfo != null) {
            TrackerInfo tInfo = m.music.getExtraInfo().trackerInfo;
            tInfoStr = tInfo.getAuth() + " " + tInfo.getOpenTime() + " " + tInfo.getMoudleId();
        }
        
        return "KGMusicFavWrapper{" +
                "kgMusic=" + (m.music != null ? m.music.getDisplayName() : null) +
                ", hashValue=" + m.getHash() +
                ", mixID=" + m.getMixId() +
                ", prop=" + m.prop +
                ", buy=" + m.buy +
                ", trackerInfo=" + tInfoStr +
                "}\n";
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {

        parcel.writeInt(favorite ? 1 : 0);
        // Nested parcelable, read back with the music class's class loader in createFromParcel.
        parcel.writeParcelable(music, flag);
        parcel.writeInt(source);
        parcel.writeString(nickname);
        parcel.writeLong(userId);
        parcel.writeString(sourceTag);
        parcel.writeLong(lyricTime);
        // prop is written last to match the final read in createFromParcel.
        parcel.writeInt(prop);
    }


    public static final Parcelable.Creator<KGMusicFavWrapper> CREATOR
            = new Parcelable.Creator<KGMusicFavWrapper>() {
        public KGMusicFavWrapper createFromParcel(Parcel parcel) {
            KGMusicFavWrapper musicFavorite = new KGMusicFavWrapper();
            musicFavorite.favorite = parcel.readInt() == 1;
            musicFavorite.music = parcel.readParcelable(KGMusic.class.getClassLoader());
            musicFavorite.source = parcel.readInt();
            musicFavorite.nickname = parcel.readString();
            musicFavorite.userId = parcel.readLong();
            musicFavorite.sourceTag = parcel.readString();
            musicFavorite.lyricTime = parcel.readLong();
            // assignProp sets prop and returns the same value; the return value is not used here.
            assignProp(musicFavorite, parcel.readInt());
            return musicFavorite;
        }

        public KGMusicFavWrapper[] newArray(int length) {
            return new KGMusicFavWrapper[length];
        }
    };
    
    public static int assignProp(KGMusicFavWrapper m, int p){
        m.prop = p;
        return p;
    }

    public static KGMusicFavWrapper fromJson(String jsonStr, String id) {

        KGMusicFavWrapper m = new KGMusicFavWrapper();

        // Null or empty input yields a wrapper that has every default and no music.
        if(TextUtils.isEmpty(jsonStr)){
            return m;
        }
        
        // Any exception is logged and the wrapper, filled as far as parsing got, is still
        // returned.
        try {
            JSONObject object = new JSONObject(jsonStr);

            KGMusic music = new KGMusic(id);
            music.setTrackName(object.optString("songname", ""));
            music.setDisplayName(object.optString("filename", ""));
            music.setSize(object.optInt("filesize", 0));
            // The JSON duration is scaled by 1000, e.g. 215 becomes 215000.
            music.setDuration(object.optLong("duration", 0) * 1000);
            music.setBitrate(object.optInt("bitrate", 0));
            music.setHashValue(object.optString("hash", ""));
            music.setMvHashValue(object.optString("mvhash", ""));
            music.setFullName(object.optString("filename", ""));
            music.setArtistName(object.optString("singername", ""));
            // With no fallback given, a missing or non-numeric "mixid" becomes 0.
            music.setMixId(object.optInt("mixid"));
            music.setHashType(300);
            music.setSongSource(8);
            music.setModule("kPriribexSong");

            // Tracker details are attached only when "auth" is present; a missing "md" or "opnt"
            // then becomes 0 or an empty string.
            if(object.has("auth")){
                TrackerInfo t = new TrackerInfo();
                t.setAuth(object.optString("auth"));
                t.setMoudleId(object.optInt("md"));
                t.setOpenTime(object.optString("opnt"));
                t.setMode(2);
                ExtraInfo extraInfo = new ExtraInfo();
                extraInfo.trackerInfo = t;
                music.applyExtraInfo(extraInfo);
            }

            JSONObject extra = object.optJSONObject("extra");
            if (extra != null) {
                music.setHash320(extra.optString("320hash", ""));
                music.setSize320(extra.optInt("320filesize", 0));
                music.setSqHash(extra.optString("sqhash", ""));
                music.setSqSize(extra.optInt("sqfilesize", 0));
            }
            // Set only after every music field is filled, so a failure earlier leaves m.music
            // null.
            m.music = music;

            m.source = object.optInt("src", -1);

            // A missing key gives -1, which keeps isPropUnset true.
            m.prop = object.optInt("prop", -1);
            m.buy = object.optInt("buy");
            m.privilege = object.optInt("privilege");

            m.nickname = object.optString("nickname", "");
            m.userId = object.optLong("userid", 0l);

            m.lyricTime = object.optLong("currentLyrTime", -1);
            m.musicChange = object.optInt("MusicChange", -1);

        } catch (Exception e) {
            LogUtils.handleException(e);
        }

        return m;
    }
}
