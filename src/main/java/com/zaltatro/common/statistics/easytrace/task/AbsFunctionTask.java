/*
 * Holds the parameters of one user-action trace event as public string fields, filled through
 * chained setters, and turns them into report parameters when the base task asks for them.
 * assembleKeyValueList adds each non-empty fixed field under its key, then every entry of
 * customParamMap, then whatever a subclass adds in assembleKeyValueListExt. The function type ft
 * starts from the event item and can be replaced by the three-argument constructor or by setFt.
 * Setters only store values; nothing is assembled until the base task builds its list, so a field
 * set after that point may not be reported.
 */
package com.zaltatro.common.statistics.easytrace.task;

import android.content.Context;
import android.text.TextUtils;

import app.stat.event.TraceEvent;

import java.util.HashMap;
import java.util.Set;

/**
 * 用户操作功能点
 */
public class AbsFunctionTask extends AbstractTraceTask{
    // 操作类型
    public String ft ;
    // 操作的范围或者触发的页面
    public String fs;
    // 操作对象名称
    public String fo1;
    // 操作对象路径
    public String fo2;
    // 栏目id
    public String category_id;
    // 栏目名
    public String category_name;
    // 歌曲hash
    public String hash;
    // 音乐id
    public String mixsongid;
    public String scid;
    // 专辑id
    public String special_id;
    // 专辑名
    public String special_name;
    // 独立专辑id
    public String album_id;
    // 独立专辑名
    public String album_name;
    /**
     * The fields from sn down to reason carry no description here; each one is reported under its
     * own field name, and only when it is non-empty.
     */
    public String sn;
    public String st;
    public String sty;
	public String sz;
    public String ac_id;
    public String ac_name;
    // 歌词类型
    public String lyric_type;
    public String spt;
    public String isc;
    public String ptype;
    public String kw;
    public String reason;

    /**
     * ehc and the five ivar and five svar slots are all strings, reported under their own names
     * when non-empty, except svar5, which goes out under the key cs.
     */
    public String ehc;
    public String ivar1;
    public String ivar2;
    public String ivar3;
    public String ivar4;
    public String ivar5;
    public String svar1;
    public String svar2;
    public String svar3;
    public String svar4;
    public String svar5;

    /**
     * Extra pairs sent after the fixed fields, with each value turned into text by toString. It
     * starts empty, but setCustomParamMap can replace it with null, which is why setCustom and
     * assembleKeyValueList both check for null.
     */
    public HashMap<String, Object> customParamMap = new HashMap<>();

    /**
     * The explicit ft overwrites the value the item constructor copied, so passing null here
     * clears the item's function type.
     */
    public AbsFunctionTask(Context context, TraceEvent item, String ft) {
        this(item);
        this.ft=ft;
    }

    /**
     * With a null item, ft stays null; otherwise it starts as the item's functionType.
     */
    public AbsFunctionTask(TraceEvent item) {
        super(item);
        if(item != null){
            this.ft = item.functionType;
        }
    }

    /**
     * Final, so subclasses cannot change this order; they add parameters only through
     * assembleKeyValueListExt, which runs after everything else here.
     */
    @Override
    public final void assembleKeyValueList() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so unset and empty
        // fields are both left out of the report.
        if (!TextUtils.isEmpty(ft)) {
            addField("ft", ft);
        }
        if (!TextUtils.isEmpty(fs)) {
            addField("fs", fs);
        }
        if (!TextUtils.isEmpty(fo1)) {
            addField("fo1", fo1);
        }
        if (!TextUtils.isEmpty(fo2)) {
            addField("fo2", fo2);
        }
        if (!TextUtils.isEmpty(category_id)) {
            addField("category_id", category_id);
        }
        if (!TextUtils.isEmpty(category_name)) {
            addField("category_name", category_name);
        }
        if (!TextUtils.isEmpty(hash)) {
            addField("hash", hash);
        }
        if (!TextUtils.isEmpty(mixsongid)) {
            addField("mixsongid", mixsongid);
        }
        if (!TextUtils.isEmpty(scid)) {
            addField("scid", scid);
        }
        if (!TextUtils.isEmpty(special_id)) {
            addField("special_id", special_id);
        }
        if (!TextUtils.isEmpty(special_name)) {
            addField("special_name", special_name);
        }
        if (!TextUtils.isEmpty(album_id)) {
            addField("album_id", album_id);
        }
        if (!TextUtils.isEmpty(album_name)) {
            addField("album_name", album_name);
        }
        if (!TextUtils.isEmpty(sn)) {
            addField("sn", sn);
        }
        if (!TextUtils.isEmpty(st)) {
            addField("st", st);
        }
        if (!TextUtils.isEmpty(sty)) {
            addField("sty", sty);
        }
        if (!TextUtils.isEmpty(sz)) {
            addField("sz", sz);
        }
        if (!TextUtils.isEmpty(ac_id)) {
            addField("ac_id", ac_id);
        }
        if (!TextUtils.isEmpty(ac_name)) {
            addField("ac_name", ac_name);
        }
        if (!TextUtils.isEmpty(lyric_type)) {
            addField("lyric_type", lyric_type);
        }
        if (!TextUtils.isEmpty(spt)) {
            addField("spt", spt);
        }
        if (!TextUtils.isEmpty(isc)) {
            addField("isc", isc);
        }
        if (!TextUtils.isEmpty(ptype)) {
            addField("ptype", ptype);
        }
        if (!TextUtils.isEmpty(kw)) {
            addField("kw", kw);
        }
        if (!TextUtils.isEmpty(reason)) {
            addField("reason", reason);
        }
        if (!TextUtils.isEmpty(ehc)) {
            addField("ehc", ehc);
        }

        if (!TextUtils.isEmpty(svar1)) {
            addField("svar1", svar1);
        }
        if (!TextUtils.isEmpty(svar2)) {
            addField("svar2", svar2);
        }
        if (!TextUtils.isEmpty(svar3)) {
            addField("svar3", svar3);
        }
        if (!TextUtils.isEmpty(svar4)) {
            addField("svar4", svar4);
        }
        // svar5 is written under the key cs, not under svar5.
        if (!TextUtils.isEmpty(svar5)) {
            addField("cs", svar5);
        }

        if (!TextUtils.isEmpty(ivar1)) {
            addField("ivar1", ivar1);
        }
        if (!TextUtils.isEmpty(ivar2)) {
            addField("ivar2", ivar2);
        }
        if (!TextUtils.isEmpty(ivar3)) {
            addField("ivar3", ivar3);
        }
        if (!TextUtils.isEmpty(ivar4)) {
            addField("ivar4", ivar4);
        }
        if (!TextUtils.isEmpty(ivar5)) {
            addField("ivar5", ivar5);
        }
        if (!TextUtils.isEmpty(sty)) {
            addField("sty", sty);
        }
        if (!TextUtils.isEmpty(spt)) {
            addField("spt", spt);
        }
        // Custom pairs come after all fixed fields, in HashMap iteration order, which is not
        // defined. This loop does not check custom keys against the fixed field names.
        if (customParamMap != null && !customParamMap.isEmpty()) {
            Set<String> keySet = customParamMap.keySet();
            for (String key : keySet) {
                Object value = customParamMap.get(key);
                // A null value becomes an empty string, so a custom key is still sent even without
                // a value, unlike the fixed fields, which are skipped when empty.
                if (value == null) {
                    value = "";
                }
                addField(key, value.toString());
            }
        }
        // The subclass hook runs last, so anything it adds follows both the fixed and the custom
        // parameters.
        assembleKeyValueListExt();
    }

    /**
     * The fields a subclass adds after the fixed ones (the play report adds its own here).
     */
    public void assembleKeyValueListExt() {
    }


    /**
     * Each setter stores the value as given and returns this for chaining; none of them filters
     * null or empty values, because assembleKeyValueList does that filtering.
     */
    public AbsFunctionTask setAc_id(String ac_id) {
        this.ac_id = ac_id;
        return this;
    }

    public AbsFunctionTask setAc_name(String ac_name) {
        this.ac_name = ac_name;
        return this;
    }

    public AbsFunctionTask setAlbum_id(String album_id) {
        this.album_id = album_id;
        return this;
    }

    public AbsFunctionTask setAlbum_name(String album_name) {
        this.album_name = album_name;
        return this;
    }

    public AbsFunctionTask setCategory_id(String category_id) {
        this.category_id = category_id;
        return this;
    }

    public AbsFunctionTask setCategory_name(String category_name) {
        this.category_name = category_name;
        return this;
    }


    /**
     * Makes a new map when setCustomParamMap has left it null. Putting the same key again keeps
     * only the last value.
     */
    public AbsFunctionTask setCustom(String key, String value) {
        if (customParamMap == null) {
            customParamMap = new HashMap<>();
        }
        customParamMap.put(key, value);
        return this;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to that map show up in the
     * report. Passing null drops all custom pairs until setCustom creates a new map.
     */
    public AbsFunctionTask setCustomParamMap(HashMap<String, Object> customParamMap) {
        this.customParamMap = customParamMap;
        return this;
    }

    /**
     * Overrides the base version, which drops the value, so ehc is actually kept. It also narrows
     * the return type so chained calls can still reach this class's setters.
     */
    @Override
    public AbsFunctionTask setEhc(String ehc) {
        this.ehc = ehc;
        return this;
    }

    public AbsFunctionTask setFo1(String fo1) {
        this.fo1 = fo1;
        return this;
    }

    public AbsFunctionTask setFo2(String fo2) {
        this.fo2 = fo2;
        return this;
    }

    /**
     * Same override pattern as setEhc: the base version ignores fs, this one stores it.
     */
    @Override
    public AbsFunctionTask setFs(String fs) {
        this.fs = fs;
        return this;
    }

    /**
     * Same override pattern as setEhc; it replaces the ft taken from the item or the constructor.
     */
    @Override
    public AbsFunctionTask setFt(String ft) {
        this.ft = ft;
        return this;
    }

    public AbsFunctionTask setHash(String hash) {
        this.hash = hash;
        return this;
    }

    public AbsFunctionTask setIsc(String isc) {
        this.isc = isc;
        return this;
    }

    public AbsFunctionTask setIvar1(String ivar1) {
        this.ivar1 = ivar1;
        return this;
    }

    public AbsFunctionTask setIvar2(String ivar2) {
        this.ivar2 = ivar2;
        return this;
    }

    public AbsFunctionTask setIvar3(String ivar3) {
        this.ivar3 = ivar3;
        return this;
    }

    public AbsFunctionTask setIvar4(String ivar4) {
        this.ivar4 = ivar4;
        return this;
    }

    public AbsFunctionTask setIvar5(String ivar5) {
        this.ivar5 = ivar5;
        return this;
    }

    public AbsFunctionTask setKw(String kw) {
        this.kw = kw;
        return this;
    }

    public AbsFunctionTask setLyric_type(String lyric_type) {
        this.lyric_type = lyric_type;
        return this;
    }

    public AbsFunctionTask setMixsongid(String mixsongid) {
        this.mixsongid = mixsongid;
        return this;
    }
    /**
     * Converts the number to text with String.valueOf, so 123L is stored as "123".
     */
    public AbsFunctionTask setMixsongid(long mixsongid) {
        this.mixsongid = String.valueOf(mixsongid);
        return this;
    }


    public AbsFunctionTask setPtype(String ptype) {
        this.ptype = ptype;
        return this;
    }

    public AbsFunctionTask setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public AbsFunctionTask setScid(String scid) {
        this.scid = scid;
        return this;
    }

    public AbsFunctionTask setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public AbsFunctionTask setSpecial_id(String special_id) {
        this.special_id = special_id;
        return this;
    }

    public AbsFunctionTask setSpecial_name(String special_name) {
        this.special_name = special_name;
        return this;
    }

    public AbsFunctionTask setSpt(String spt) {
        this.spt = spt;
        return this;
    }

    public AbsFunctionTask setSt(String st) {
        this.st = st;
        return this;
    }


    /**
     * Same override pattern as setEhc: the base version ignores sty, this one stores it.
     */
    @Override
    public AbsFunctionTask setSty(String sty) {
        this.sty = sty;
        return this;
    }


    public AbsFunctionTask setSvar1(String svar1) {
        this.svar1 = svar1;
        return this;
    }

    public AbsFunctionTask setSvar2(String svar2) {
        this.svar2 = svar2;
        return this;
    }

    public AbsFunctionTask setSvar3(String svar3) {
        this.svar3 = svar3;
        return this;
    }

    public AbsFunctionTask setSvar4(String svar4) {
        this.svar4 = svar4;
        return this;
    }

    public AbsFunctionTask setSvar5(String svar5) {
        this.svar5 = svar5;
        return this;
    }


    public AbsFunctionTask setSz(String sz) {
        this.sz = sz;
        return this;
    }


    /**
     * Starts with the item's action id, report type and business id, then lists only non-null
     * fields. Unlike assembleKeyValueList, an empty string still appears here, so fs set to ""
     * prints as fs=''.
     */
    @Override
    public String toDebugString() {
        return "AbsFunctionTask{" +
                "a='" + item.actionId + '\'' +
                ", r='" + item.reportType + '\'' +
                ", b='" + item.businessId + '\'' +
                (ft != null ? (",ft='" + ft + "'") : "") +
                (fs != null ? (", fs='" + fs + '\''):"") +
                (fo1 != null ? (", fo1='" + fo1 + '\''):"") +
                (fo2 != null ? (", fo2='" + fo2 + '\''):"") +
                (category_id != null ? (", category_id='" + category_id + '\''):"") +
                (category_name != null ? (", category_name='" + category_name + '\''):"") +
                (hash != null ? (", hash='" + hash + '\''):"") +
                (mixsongid != null ? (", mixsongid='" + mixsongid + '\''):"") +
                (scid != null ? (", scid='" + scid + '\''):"") +
                (special_id != null ? (", special_id='" + special_id + '\''):"") +
                (special_name != null ? (", special_name='" + special_name + '\''):"") +
                (album_id != null ? (", album_id='" + album_id + '\''):"") +
                (album_name != null ? (", album_name='" + album_name + '\''):"") +
                (sn != null ? (", sn='" + sn + '\''):"") +
                (st != null ? (", st='" + st + '\''):"") +
                (sty != null ? (", sty='" + sty + '\''):"") +
                (sz != null ? (", sz='" + sz + '\''):"") +
                (ac_id != null ? (", ac_id='" + ac_id + '\''):"") +
                (ac_name != null ? (", ac_name='" + ac_name + '\''):"") +
                (lyric_type != null ? (", lyric_type='" + lyric_type + '\''):"") +
                (spt != null ? (", spt='" + spt + '\''):"") +
                (isc != null ? (", isc='" + isc + '\''):"") +
                (ptype != null ? (", ptype='" + ptype + '\''):"") +
                (kw != null ? (", kw='" + kw + '\'' ):"") +
                (reason != null ? (", reason='" + reason + '\''):"") +
                (ehc != null ? (", ehc='" + ehc + '\''):"") +
                (ivar1 != null ? (", ivar1='" + ivar1 + '\''):"") +
                (ivar2 != null ? (", ivar2='" + ivar2 + '\''):"") +
                (ivar3 != null ? (", ivar3='" + ivar3 + '\''):"") +
                (ivar4 != null ? (", ivar4='" + ivar4 + '\''):"") +
                (ivar5 != null ? (", ivar5='" + ivar5 + '\''):"") +
                (svar1 != null ? (", svar1='" + svar1 + '\''):"") +
                (svar2 != null ? (", svar2='" + svar2 + '\''):"") +
                (svar3 != null ? (", svar3='" + svar3 + '\''):"") +
                (svar4 != null ? (", svar4='" + svar4 + '\''):"") +
                (svar5 != null ? (", svar5='" + svar5 + '\''):"") +
                (!customParamMap.isEmpty() ? (", customParamMap=" + customParamMap):"") +
                '}';
    }

    /**
     * Prints every field, with unset ones shown as null. It leaves out the item values that
     * toDebugString includes.
     */
    @Override
    public String toString() {
        return "AbsFunctionTask{" +
                "ft='" + ft + '\'' +
                ", fs='" + fs + '\'' +
                ", fo1='" + fo1 + '\'' +
                ", fo2='" + fo2 + '\'' +
                ", category_id='" + category_id + '\'' +
                ", category_name='" + category_name + '\'' +
                ", hash='" + hash + '\'' +
                ", mixsongid='" + mixsongid + '\'' +
                ", scid='" + scid + '\'' +
                ", special_id='" + special_id + '\'' +
                ", special_name='" + special_name + '\'' +
                ", album_id='" + album_id + '\'' +
                ", album_name='" + album_name + '\'' +
                ", sn='" + sn + '\'' +
                ", st='" + st + '\'' +
                ", sty='" + sty + '\'' +
                ", sz='" + sz + '\'' +
                ", ac_id='" + ac_id + '\'' +
                ", ac_name='" + ac_name + '\'' +
                ", lyric_type='" + lyric_type + '\'' +
                ", spt='" + spt + '\'' +
                ", isc='" + isc + '\'' +
                ", ptype='" + ptype + '\'' +
                ", kw='" + kw + '\'' +
                ", reason='" + reason + '\'' +
                ", ehc='" + ehc + '\'' +
                ", ivar1='" + ivar1 + '\'' +
                ", ivar2='" + ivar2 + '\'' +
                ", ivar3='" + ivar3 + '\'' +
                ", ivar4='" + ivar4 + '\'' +
                ", ivar5='" + ivar5 + '\'' +
                ", svar1='" + svar1 + '\'' +
                ", svar2='" + svar2 + '\'' +
                ", svar3='" + svar3 + '\'' +
                ", svar4='" + svar4 + '\'' +
                ", svar5='" + svar5 + '\'' +
                ", customParamMap=" + customParamMap +
                '}';
    }
}
