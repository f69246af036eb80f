/*
 * ViperItem models one downloadable sound effect entry: its sound and vpf source URLs with their
 * backups, author and count details, and local download state. fromJson builds an item from a
 * server or stored JSON record, and toJson writes the same keys back, plus viper_type.
 * writeToParcel and the Parcel constructor carry the same fields, plus the download flags, state
 * and position, in one fixed order. setup applies the item: an item with a singer id goes to
 * ViperSingerCache; any other item is stamped with usedTime, saved to EqualizerPrefs and published
 * as the current entity. Equality and hashing use only id.
 */
package com.zaltatro.common.eq.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.account.EqualizerPrefs;
import app.env.CommonEnvManager;
import app.orientation.EQManager;
import app.orientation.ViperCacheManager;
import app.orientation.ViperSingerCache;
import app.net.url.UrlUtils;
import app.util.LogUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViperItem implements ViperCurrAttribute {

    /**
     * Returns null when object is null, or when "id" is absent or not an int, because getInt
     * throws a JSONException that is caught and logged. Every other key is optional. Missing
     * strings come back from optString as "", missing numbers as 0, and classify alone defaults to
     * 2.
     */
    public static ViperItem fromJson(JSONObject object) {
        if (object == null) return null;
        try {
            ViperItem item = new ViperItem();
            item.setId(object.getInt("id"));
            item.setSingerId(object.optInt("singerid", 0));
            item.setSingerName(object.optString("singername"));
            item.setName(object.optString("name"));
            item.setAuthor(object.optString("author"));
            item.setAuthorIcon(object.optString("author_header"));
            item.setAuthorUid(object.optString("author_uid"));
            item.setCommentCount(object.optLong("comment_count"));
            item.setShareCount(object.optLong("share_count"));
            item.setUserCount(object.optLong("user_count", 0));
            item.setMark(object.optInt("mark"));
            item.setPrivilege(object.optInt("privilege"));
            item.setTagName(object.optString("tag_name"));
            item.setClassify(object.optInt("classify", 2));
            item.setFilesize(object.optLong("filesize"));
            item.setVpfsize(object.optLong("vpfsize"));
            item.setIntro(object.optString("intro"));
            item.setSound(object.optString("sound"));
            item.setVpf(object.optString("vpf"));
            item.setAddtime(object.optString("addtime"));
            item.setPublishTime(object.optString("publish_time"));
            item.setIconUrl(object.optString("icon_url"));
            // The labels array is allocated whenever "label" is present, but it is only stored
            // when non-empty. An empty "label":[] therefore leaves lables null, while ["a","b"]
            // gives {"a","b"}.
            JSONArray ary = object.optJSONArray("label");
            String []labels = null;
            if (ary != null) {
                labels = new String[ary.length()];
            }
            if (ary != null && ary.length() > 0) {
                for (int i = 0; i < ary.length(); i++) {
                    labels[i] = ary.optString(i);
                }
                item.setLables(labels);
            }
            // Only element 0 of sound_bk becomes backupSource, and any further entries are
            // dropped. toJson writes it back as a one-element array, so a round trip keeps just
            // the first backup.
            if (object.has("sound_bk")) {
                JSONArray array = object.optJSONArray("sound_bk");
                if (array != null && array.length() > 0) {
                    item.setBackupSource(array.optString(0));
                }
            }
            // The "bpf_bk" key feeds vpf_bk, and toJson writes vpf_bk back under the same key, so
            // the two stay symmetric.
            if (object.has("bpf_bk")) {
                JSONArray array = object.optJSONArray("bpf_bk");
                if (array != null && array.length() > 0) {
                    item.setVpf_bk(array.optString(0));
                }
            }
            // Absent used_time reads as 0, which setup later overwrites when the item is applied
            // without a singer id.
            item.usedTime = object.optLong("used_time");
            return item;
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }

        return null;
    }

    @Override
    public int getViperType() {
        // The constant 3 also goes into toJson as "viper_type". fromJson does not read that key
        // back.
        return 3;
    }

    @Override
    public boolean isSupportShare() {
        return true;
    }

    @Override
    public boolean isSupportSetting() {
        return false;
    }

    @Override
    public void deleteIfExist() {
    }

    @Override
    public String getTid() {
        // Always null for this type, so any caller reading a tid from a ViperItem must accept
        // null.
        return null;
    }

    /**
     * The sole identity key: equals, hashCode, getViperId, getChildrenId and getSoundNameWithExt
     * all derive from it.
     */
    public int id;
    public int singerId;
    public String singerName;

    public String name;
    /**
     * 作者
     */
    public String author;
    public String authorIcon;
    /**
     * 作者uid
     */
    public String authorUid;

    /**
     * 评论
     */
    public long commentCount;
    /**
     *	分享数
     */
    public long shareCount;
    /**
     *	使用数
     */
    public long userCount;
    /**
     *	评分
     */
    public int mark;
    /**
     * 是否专属 privilege
     */
    public int privilege;
    /**
     *	标签
     */
    public String tagName;
    /**
     * Set to 2 by fromJson when the JSON has no "classify" key.
     */
    public int classify;
    /**
     *	音效描述
     */
    public String intro;
    /**
     * 备用音效源
     */
    public String backupSource;
    /**
     *	音效源
     */
    public String sound;
    /**
     * vpf源
     */
    public String vpf;
    /**
     * Backup vpf URL, read from the first element of the "bpf_bk" array. isVpfExist and
     * isLegalSound accept it in place of vpf.
     */
    public String vpf_bk;

    /**
     * 源大小
     */
    public long filesize;
    /**
     *	vpf文件大小
     */
    public long vpfsize;
    public String addtime;
    /**
     * 时间
     */
    public String publishTime;
    /**
     *	音效图片
     */
    public String iconUrl;
    /**
     *	标签
     */
    public String[] lables;

    /**
     * Set to the current time in millis by setup on the non-singer path. It is carried through
     * toJson, the Parcel and copy.
     */
    public long usedTime;

    /**
     * Local-only flags: they are absent from JSON, so items built by fromJson start false. They
     * survive only through the Parcel and copy.
     */
    public boolean irsDownloaded;
    public boolean vpfDownloaded;

    /**
     * Read and written through getState and setState. The value 4 changes getDownloadKey, and the
     * field is not stored in JSON.
     */
    public int downloadState;

    /**
     * Passed into the ViperSinger that setup saves. toViperSinger passes 0 instead of this value.
     */
    public int position;

    /**
     * Not written to the Parcel or to JSON, so only copy carries it to another item.
     */
    public int downloadingProgress;

    /**
     * Leaves every field at its Java default; fromJson and copy fill the fields afterwards.
     */
    public ViperItem() {

    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public long getVpfsize() {
        return vpfsize;
    }

    public void setVpfsize(long vpfsize) {
        this.vpfsize = vpfsize;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getVpf() {
        return vpf;
    }

    public void setVpf(String vpf) {
        this.vpf = vpf;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isIrsDownloaded() {
        return irsDownloaded;
    }

    public void setIrsDownloaded(boolean irsDownloaded) {
        this.irsDownloaded = irsDownloaded;
    }

    public boolean isVpfDownloaded() {
        return vpfDownloaded;
    }

    public void setVpfDownloaded(boolean vpfDownloaded) {
        this.vpfDownloaded = vpfDownloaded;
    }

    public int getDownloadingProgress() {
        return downloadingProgress;
    }

    public void setSingerId(int singerId) {
        this.singerId = singerId;
    }

    public int getSingerId() {
        return singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String[] getLables() {
        return lables;
    }

    public void setLables(String[] lables) {
        this.lables = lables;
    }

    public String getBackupSource() {
        return backupSource;
    }

    public void setBackupSource(String backupSource) {
        this.backupSource = backupSource;
    }

    public String getVpf_bk() {
        return vpf_bk;
    }

    public void setVpf_bk(String vpf_bk) {
        this.vpf_bk = vpf_bk;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorIcon(String authorIcon) {
        this.authorIcon = authorIcon;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * True when either the primary or the backup sound URL is non-empty. TextUtils.isEmpty treats
     * null and "" alike as absent.
     */
    public boolean isIrsExist() {
        return !TextUtils.isEmpty(getSound()) || !TextUtils.isEmpty(getBackupSource());
    }

    /**
     * Same rule as isIrsExist, applied to the primary and backup vpf URLs.
     */
    public boolean isVpfExist() {
        return !TextUtils.isEmpty(getVpf()) || !TextUtils.isEmpty(getVpf_bk());
    }

    @Override
    public void setup() {
        // A positive singer id sends the item only to ViperSingerCache. The prefs, the current
        // entity and the usage record are left untouched on that path.
        if (getSingerId() > 0) {
            ViperSingerCache.getInstance().save(new ViperSingerCache.ViperSinger(getId(), getSingerId(), getSingerName(), getName(), getPrivilege() == 1, getPFBFilePath(), getVPFFilePath(), getPosition()));
        } else {
            // usedTime is stamped before toJson runs, so the saved prefs carry this call's
            // timestamp.
            usedTime = System.currentTimeMillis();
            // The stored string has the same key layout fromJson reads.
            EqualizerPrefs.getInstance().setCurrInfo(this.toJson().toString());
            // One ViperCurrEntity instance is shared by the environment and the usage record, so
            // both see the same object.
            ViperCurrEntity currEntity = new ViperCurrEntity(this);
            CommonEnvManager.setViperCurrent(currEntity);
            ViperCacheManager.recordUsage(currEntity);
        }

    }

    @Override
    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    @Override
    public long getViperId() {
        return id;
    }

    @Override
    public String getDownloadKey() {
        // Plain string concatenation turns a null field into the text "null". For example, sound
        // "a.irs" and vpf "b.vpf" give "a.irsb.vpf", which becomes "a.irsb.vpf_update" when the
        // state is 4. A null vpf would give "a.irsnull".
        String s = sound + vpf;
        if (getState() == 4) {
            s += "_update";
        }
        return s;
    }

    @Override
    public String getViperName() {
        return name;
    }

    @Override
    public String getViperDesc() {
        return tagName;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getAuthorName() {
        return author;
    }

    @Override
    public String getAuthorIcon() {
        return authorIcon;
    }

    @Override
    public long getCommentCount() {
        return commentCount;
    }

    @Override
    public long getShareCount() {
        return shareCount;
    }

    @Override
    public long getUserCount() {
        return userCount;
    }

    @Override
    public int getMark() {
        return mark;
    }

    @Override
    public String getPFBDownloadUrl() {
        return sound;
    }

    @Override
    public void setPFBDownloadUrl(String sound) {
        this.sound = sound;
    }

    @Override
    public String getVPFDownloadUrl() {
        return vpf;
    }

    @Override
    public void setVPFDownloadUrl(String vpf) {
        this.vpf = vpf;
    }

    @Override
    public String getVPFDownloadUrlBAKUrl() {
        return vpf_bk;
    }

    @Override
    public void setVPFDownloadUrlBAKUrl(String vpf_bk) {
        this.vpf_bk = vpf_bk;
    }

    @Override
    public String getPFBDownloadBAKUrl() {
        return backupSource;
    }

    @Override
    public void setPFBDownloadBAKUrl(String backupSource) {
        this.backupSource = backupSource;
    }

    @Override
    public String getPFBFilePath() {
        // Builds the local path as EQManager.filesV2Dir plus the file name taken from the primary
        // sound URL. It returns "" when that URL is empty, and backupSource is never consulted
        // here.
        if (!TextUtils.isEmpty(getPFBDownloadUrl())) {
            return EQManager.filesV2Dir + UrlUtils.getFileName(getPFBDownloadUrl());
        }
        return "";
    }

    /**
     * Takes the suffix from the last '.' in the argument and prefixes the id, so id 12 with
     * "x/y.irs" gives "12.irs". With no '.', lastIndexOf returns -1 and substring throws. That
     * exception is caught and logged, and "" is returned, as it is for a null or empty argument.
     */
    public String getSoundNameWithExt(String folder) {
        if (TextUtils.isEmpty(folder)) return "";
        int index = folder.lastIndexOf('.');
        try {
            String s =  folder.substring(index, folder.length());
            return String.valueOf(id) + s;
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return "";
    }

    @Override
    public String getVPFFilePath() {
        // Same scheme as getPFBFilePath, using only the primary vpf URL.
        if (!TextUtils.isEmpty(getVPFDownloadUrl())) {
            return EQManager.filesV2Dir + UrlUtils.getFileName(getVPFDownloadUrl());
        }
        return "";
    }

    @Override
    public int getPrivilege() {
        return privilege;
    }

    /**
     * Stored in downloadState, which getDownloadKey checks for the value 4.
     */
    @Override
    public void setState(int state) {
        downloadState = state;
    }

    @Override
    public String getChildrenId() {
        // The decimal text of id, so 12 becomes "12".
        return String.valueOf(id);
    }

    @Override
    public int getState() {
        return downloadState;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public JSONObject toJson() {
        // Writes the keys fromJson reads, plus viper_type. JSONObject.put with a null value
        // removes the key, so null string fields are omitted, and fromJson reads them back as "".
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("singerid", singerId);
            object.put("singername", singerName);
            object.put("name", name);
            object.put("author", author);
            object.put("author_header", authorIcon);
            object.put("author_uid", authorUid);
            object.put("comment_count", commentCount);
            object.put("share_count", shareCount);
            object.put("user_count", userCount);
            object.put("mark", mark);
            object.put("privilege", privilege);
            object.put("tag_name", tagName);
            object.put("classify", classify);
            object.put("intro", intro);
            object.put("sound", sound);
            object.put("filesize", filesize);
            object.put("vpfsize", vpfsize);
            object.put("addtime", addtime);
            object.put("publish_time", publishTime);
            object.put("icon_url", iconUrl);
            object.put("vpf", vpf);
            // A null lables writes no "label" key, while an empty array writes "label":[].
            // fromJson turns both cases back into null.
            if (lables != null) {
                JSONArray labelsArray = new JSONArray();
                for (String label : lables) {
                    labelsArray.put(label);
                }
                object.put("label", labelsArray);
            }
            // Backups are written only when non-empty, each as a one-element array, matching the
            // shape fromJson reads from element 0.
            if (!TextUtils.isEmpty(backupSource)) {
                JSONArray soundBK = new JSONArray();
                soundBK.put(backupSource);
                object.put("sound_bk", soundBK);
            }
            if (!TextUtils.isEmpty(vpf_bk)) {
                JSONArray bpfBK = new JSONArray();
                bpfBK.put(vpf_bk);
                object.put("bpf_bk", bpfBK);
            }
            object.put("viper_type", getViperType());
            object.put("used_time", usedTime);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
        return object;
    }

    @Override
    public String toString() {
        // Omits downloadState, position, usedTime and downloadingProgress, so two items that
        // differ only in those fields print the same.
        return "ViperItem{" +
                "id=" + id +
                ", singerId=" + singerId +
                ", singerName='" + singerName + '\'' +
                ", name='" + name + '\'' +
                ", author='" + author + '\'' +
                ", authoruid=" + authorUid +
                ", commentcount=" + commentCount +
                ", shareCount=" + shareCount +
                ", usercount=" + userCount +
                ", mark=" + mark +
                ", privilege=" + privilege +
                ", tagname='" + tagName + '\'' +
                ", classify=" + classify +
                ", intro='" + intro + '\'' +
                ", backupSource='" + backupSource + '\'' +
                ", sound='" + sound + '\'' +
                ", vpf='" + vpf + '\'' +
                ", vpf_bk='" + vpf_bk + '\'' +
                ", filesize=" + filesize +
                ", vpfsize=" + vpfsize +
                ", addtime='" + addtime + '\'' +
                ", publishtime='" + publishTime + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", lables='" + Arrays.toString(lables) + '\'' +
                ", irsDownloaded=" + irsDownloaded +
                ", vpfDownloaded=" + vpfDownloaded +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a subclass instance with the same id is not equal.
        // Only id is then compared, and hashCode returns the same id to stay consistent.
        if (o == null || ViperItem.class != o.getClass()) return false;
        ViperItem dsItem = (ViperItem) o;
        return id == dsItem.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public ViperSingerCache.ViperSinger toViperSinger() {
        // Builds the same ViperSinger that setup saves, except that the position argument is fixed
        // at 0 rather than the item's position.
        ViperSingerCache.ViperSinger singer = new ViperSingerCache.ViperSinger(getId(), getSingerId(), getSingerName(), getName(), getPrivilege() == 1, getPFBFilePath(), getVPFFilePath(), 0);
        return singer;
    }

    public boolean isLegalSound() {
        // Because && binds tighter than ||, each line forms one group, and any single group
        // suffices. Sound and backup must end in ".irs" or ".wav", and vpf and vpf_bk in ".vpf".
        // The check is case-sensitive, so "A.IRS" fails, while sound "" with vpf "x.vpf" passes.
        return !TextUtils.isEmpty(getSound()) && (getSound().endsWith(".irs") || getSound().endsWith(".wav")) ||
                !TextUtils.isEmpty(getVpf()) && getVpf().endsWith(".vpf") ||
                !TextUtils.isEmpty(getBackupSource()) && (getBackupSource().endsWith(".irs") || getBackupSource().endsWith(".wav")) ||
                !TextUtils.isEmpty(getVpf_bk()) && getVpf_bk().endsWith(".vpf");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, and it differs from the JSON
        // order: vpf comes after lables, and vpf_bk and usedTime come last. A new field must be
        // added at the same position on both sides.
        dest.writeInt(this.id);
        dest.writeInt(this.singerId);
        dest.writeString(this.singerName);
        dest.writeString(this.name);
        dest.writeString(this.author);
        dest.writeString(this.authorIcon);
        dest.writeString(this.authorUid);
        dest.writeLong(this.commentCount);
        dest.writeLong(this.shareCount);
        dest.writeLong(this.userCount);
        dest.writeInt(this.mark);
        dest.writeInt(this.privilege);
        dest.writeString(this.tagName);
        dest.writeInt(this.classify);
        dest.writeString(this.intro);
        dest.writeString(this.sound);
        dest.writeString(this.backupSource);
        dest.writeLong(this.filesize);
        dest.writeLong(this.vpfsize);
        dest.writeString(this.addtime);
        dest.writeString(this.publishTime);
        dest.writeString(this.iconUrl);
        // A null array is written so that createStringArray reads it back as null, which keeps a
        // missing label list null across the Parcel.
        dest.writeStringArray(this.lables);
        dest.writeString(this.vpf);
        // Booleans are written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.irsDownloaded ? 1 : 0);
        dest.writeInt(this.vpfDownloaded ? 1 : 0);
        dest.writeInt(this.downloadState);
        dest.writeInt(this.position);
        dest.writeString(this.vpf_bk);
        dest.writeLong(this.usedTime);
    }

    public ViperItem(Parcel in) {
        // Each read mirrors writeToParcel one for one. A mismatch in order or type would shift
        // every later field.
        this.id = in.readInt();
        this.singerId = in.readInt();
        this.singerName = in.readString();
        this.name = in.readString();
        this.author = in.readString();
        this.authorIcon = in.readString();
        this.authorUid = in.readString();
        this.commentCount = in.readLong();
        this.shareCount = in.readLong();
        this.userCount = in.readLong();
        this.mark = in.readInt();
        this.privilege = in.readInt();
        this.tagName = in.readString();
        this.classify = in.readInt();
        this.intro = in.readString();
        this.sound = in.readString();
        this.backupSource = in.readString();
        this.filesize = in.readLong();
        this.vpfsize = in.readLong();
        this.addtime = in.readString();
        this.publishTime = in.readString();
        this.iconUrl = in.readString();
        this.lables = in.createStringArray();
        this.vpf = in.readString();
        this.irsDownloaded = in.readInt() == 1;
        this.vpfDownloaded = in.readInt() == 1;
        this.downloadState = in.readInt();
        this.position = in.readInt();
        this.vpf_bk = in.readString();
        this.usedTime = in.readLong();
    }

    /**
     * Lets Android rebuild items from a Parcel through the constructor above.
     */
    public static final Parcelable.Creator<ViperItem> CREATOR = new Parcelable.Creator<ViperItem>() {
        @Override
        public ViperItem createFromParcel(Parcel source) {
            return new ViperItem(source);
        }

        @Override
        public ViperItem[] newArray(int size) {
            return new ViperItem[size];
        }
    };

    @Override
    public ViperItem copy() {
        // Returns a new item filled by copy(ViperItem), so the result equals this one by id.
        ViperItem viperItem = new ViperItem();
        copy(viperItem);
        return viperItem;

    }

    /**
     * Copies every field, including downloadingProgress, which the Parcel omits. The copy is
     * shallow: lables is the same array reference, so changing its elements through one item
     * changes the other.
     */
    public void copy(ViperItem dst) {
        dst.id = id;
        dst.singerId = singerId;
        dst.singerName = singerName;
        dst.name = name;
        dst.author = author;
        dst.authorIcon = authorIcon;
        dst.authorUid = authorUid;
        dst.commentCount = commentCount;
        dst.shareCount = shareCount;
        dst.userCount = userCount;
        dst.mark = mark;
        dst.privilege = privilege;
        dst.tagName = tagName;
        dst.classify = classify;
        dst.intro = intro;
        dst.backupSource = backupSource;
        dst.sound = sound;
        dst.vpf = vpf;
        dst.vpf_bk = vpf_bk;
        dst.filesize = filesize;
        dst.vpfsize = vpfsize;
        dst.addtime = addtime;
        dst.publishTime = publishTime;
        dst.iconUrl = iconUrl;
        dst.lables = lables;
        dst.irsDownloaded = irsDownloaded;
        dst.vpfDownloaded = vpfDownloaded;
        dst.downloadingProgress = downloadingProgress;
        dst.downloadState = downloadState;
        dst.position = position;
        dst.usedTime = usedTime;
    }
}
