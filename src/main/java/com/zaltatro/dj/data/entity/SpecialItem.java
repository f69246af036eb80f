/*
 * Describes one playlist entry, with ids, display data, creator info, counts and optional songs,
 * and lets ExtraSongParser store a special tag on it. getVaildID picks which id to use. toPlayList
 * copies the fields into a Playlist and maps collectType to a list source. Because the class is
 * Serializable, its instance fields travel with Java serialization.
 */
package com.zaltatro.dj.data.entity;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;

import app.dj.model2.KeyPair;
import app.download.quality.ExtraSongParser;

import java.io.Serializable;
import java.util.List;

public class SpecialItem implements ExtraSongParser.SpecialTagHolder,Serializable, INotObfuscateEntity {

    public static final int COMMENT_COUNT_UNSET = -1;

    public int type;

    public int specialId;

    public String globalCollectionId;//歌单gid

    public String specialName;

    public String imgUrl;

    public int collectCount;

    public long playCount;

    public int slid;

    public String intro;

    public String publishTime;

    public long suid;

    public String userAvatar;
    public String userName;
    public int userType;

    /**
     * Starts at the unset sentinel instead of 0, so a real count of zero can be told apart from a
     * count not yet loaded.
     */
    public long commentCount = COMMENT_COUNT_UNSET;

    public String url;

    public String reportInfo;

    public String show;
    public int is_selected;
    public int recommendFirst;
    public long showFormatMixId;
    public String showFormatHash;
    public String showFormatGlobal;
    public String singerName;
    public String showFormat;
    public boolean isGuessSpecial;

    public int special_tag;
    public String expContent;
    public List<KGSong> songs;

    public String selectedReason;

    public int collectType;//3多人合作类型

    public int perCount;
    public int verified;
    public List<KeyPair> tags;
    /**
     * 优质Ugc过审状态
     **/
    public int ugcTalentReview;

    public boolean isReplace;

    public long getCommentCount() {
        return commentCount;
    }

    public String getExpContent() {
        return expContent;
    }

    public int getSpecial_tag() {
        return special_tag;
    }

    /**
     * Prefers globalCollectionId when it is non-empty, then specialId if it is positive, then an
     * empty string. For example, an empty gid with specialId 42 returns "42", and specialId 0
     * returns "".
     */
    public String getVaildID() {
        if (!TextUtils.isEmpty(globalCollectionId)) {
            return globalCollectionId;
        } else if (specialId > 0) {
            return String.valueOf(specialId);
        } else {
            return "";
        }
    }

    public boolean isMulti() {
        return collectType == 3;
    }

    /**
     * Only the value 1 counts as having passed review.
     */
    public boolean isUgcTalentReview() {
        return ugcTalentReview == 1;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setExpContent(String expContent) {
        this.expContent = expContent;
    }

    @Override
    public void setSpecial_tag(int special_tag) {
        this.special_tag = special_tag;
    }

    /**
     * Fills the given Playlist instead of returning a new one, so list must be non-null. The list
     * type is always set to 1.
     */
    public void toPlayList(Playlist list) {
        list.setGlobalCollectionId(globalCollectionId);
        list.setSpecialId(specialId);
        list.setListId(slid);
        list.setName(specialName);
        list.setListIconPath(imgUrl);
        list.setListIntro(intro);
        list.setCreateTime(publishTime);
        list.setCreateUserId(suid);
        list.setHeat(playCount);
        list.setCreateUserName(userName);
        list.setUserAvatar(userAvatar);
        list.setSpecial_tag(getSpecial_tag());
        list.setMultiCount(perCount);
        list.setListType(1);

        // collectType 3 maps to source 5, 1 maps to 3, and 0 maps to 1. Any other value leaves the
        // Playlist's existing source unchanged.
        if (collectType == 3) {
            list.setListSource(5);
        } else if (collectType == 1) {
            list.setListSource(3);
        } else if (collectType == 0) {
            list.setListSource(1);
        }
    }

    @Override
    public String toString() {
        return "SpecialItem{" +
                "specialId=" + specialId +
                ", globalCollectionId=" + globalCollectionId +
                ", specialName='" + specialName + '\'' +
                '}';
    }

    /**
     * A public, non-final array of sixteen ints shared by all instances. Being static, it is not
     * part of the serialized state.
     */
    public static int[] COLOR_TABLE = new int[] { -1714213073, -1715333029,
            -1719984222, -1722733144, -1724891233, -1726384430, -1727887151,
            -1728014425, -1728022165, -1724346820, -1721196744, -1716538325,
            -1711554515, -1711300608, -1711965184, -1712960999, };
}
