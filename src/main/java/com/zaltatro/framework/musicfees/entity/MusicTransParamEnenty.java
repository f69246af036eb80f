/*
 * Holds the trans_param values as int fields plus an optional HashOffset, and moves them between
 * three forms. These are a JSONObject (fromJson/toJson), a song's saved JSON under "trans_param"
 * (jsonToEnenty/toJSONObject), and a Parcel (toParcel/toEntity). The static song methods read or
 * write through ExtraSongParser.SongProvider and return quietly on null input. In the Parcel form
 * an int flag comes first, 0 for no entity and 1 for a full record, so toEntity must be called
 * exactly where toParcel wrote.
 */
package com.zaltatro.framework.musicfees.entity;

import android.os.Parcel;

import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;

import app.download.quality.ExtraSongParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "trans_param" of a song's fee answer: whether every quality is free, whether the song is a
 * VIP-only early release (musicpack_advance), the pay-block template, the copyright id, how the
 * fee mark is shown, and the part that may be heard for free.
 */
public class MusicTransParamEnenty {

    public int all_quality_free;

    public int musicpack_advance;

    public int pay_block_tpl;

    public int cid;

    /**
     * -1 here and in fromJson marks an absent key, unlike the int fields above, which default to
     * 0.
     */
    public int display = -1;

    public int display_rate = -1;

    public HashOffset hash_offset;

    /** Reads a trans_param object; null gives null. */
    public static MusicTransParamEnenty fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        MusicTransParamEnenty entity = new MusicTransParamEnenty();
        entity.all_quality_free = json.optInt("all_quality_free");
        entity.musicpack_advance = json.optInt("musicpack_advance");
        entity.pay_block_tpl = json.optInt("pay_block_tpl");
        entity.cid = json.optInt("cid");
        // The explicit -1 fallback keeps an absent display field apart from a sent 0.
        entity.display = json.optInt("display", -1);
        entity.display_rate = json.optInt("display_rate", -1);
        // hash_offset stays null when the key is missing or is not an object. Inside it, a missing
        // start_ms or end_ms reads as 0 and a missing offset_hash as null.
        JSONObject offset = json.optJSONObject("hash_offset");
        if (offset != null) {
            entity.hash_offset = new HashOffset(offset.optInt("start_ms"), offset.optInt("end_ms"), offset.optString("offset_hash", null));
        }
        return entity;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("all_quality_free", all_quality_free);
        json.put("musicpack_advance", musicpack_advance);
        json.put("pay_block_tpl", pay_block_tpl);
        json.put("cid", cid);
        json.put("display", display);
        json.put("display_rate", display_rate);
        if (hash_offset != null) {
            JSONObject offset = new JSONObject();
            offset.put("start_ms", hash_offset.start_ms);
            offset.put("end_ms", hash_offset.end_ms);
            // offset_hash is left out when null, so fromJson reads it back as null rather than as
            // a string.
            if (hash_offset.offset_hash != null) {
                offset.put("offset_hash", hash_offset.offset_hash);
            }
            json.put("hash_offset", offset);
        }
        return json;
    }

    /** Reads the song's trans_param from the JSON a song was saved as (see toJSONObject). */
    public static void jsonToEnenty(JSONObject songJson, ExtraSongParser.SongProvider song) {
        if (songJson == null || song == null) {
            return;
        }
        // A missing or non-object trans_param gives null from fromJson, and the song's current
        // entity is then left as it is.
        MusicTransParamEnenty entity = fromJson(songJson.optJSONObject("trans_param"));
        if (entity != null) {
            song.setMusicTransParamEnenty(entity);
        }
    }

    /** Saves the song's trans_param under "trans_param" of the song's JSON. */
    public static void toJSONObject(JSONObject songJson, ExtraSongParser.SongProvider song) throws JSONException {
        // Nothing is written when the song has no entity; jsonToEnenty later reads that as leaving
        // the song unchanged.
        if (songJson == null || song == null || song.getMusicTransParamEnenty() == null) {
            return;
        }
        songJson.put("trans_param", song.getMusicTransParamEnenty().toJson());
    }

    /** Writes the song's trans_param after the song's own fields; toEntity reads it back. */
    public static void toParcel(Parcel parcel, int flags, ExtraSongParser.SongProvider song) {
        MusicTransParamEnenty entity = song != null ? song.getMusicTransParamEnenty() : null;
        // A null song and a null entity both write only the 0 flag, a single int.
        if (entity == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(entity.all_quality_free);
        parcel.writeInt(entity.musicpack_advance);
        parcel.writeInt(entity.pay_block_tpl);
        parcel.writeInt(entity.cid);
        parcel.writeInt(entity.display);
        parcel.writeInt(entity.display_rate);
        // hash_offset goes last, written as a Parcelable that may be null; toEntity reads it with
        // HashOffset's class loader.
        parcel.writeParcelable(entity.hash_offset, flags);
    }

    public static void toEntity(Parcel parcel, ExtraSongParser.SongProvider song) {
        if (parcel.readInt() == 0) {
            return;
        }
        MusicTransParamEnenty entity = new MusicTransParamEnenty();
        entity.all_quality_free = parcel.readInt();
        entity.musicpack_advance = parcel.readInt();
        entity.pay_block_tpl = parcel.readInt();
        entity.cid = parcel.readInt();
        entity.display = parcel.readInt();
        entity.display_rate = parcel.readInt();
        entity.hash_offset = parcel.readParcelable(HashOffset.class.getClassLoader());
        // All fields are read even when song is null, so the parcel position still moves past the
        // record and later reads stay aligned.
        if (song != null) {
            song.setMusicTransParamEnenty(entity);
        }
    }

    public int getAll_quality_free() {
        return all_quality_free;
    }

    public int getAllQualityFree() {
        return all_quality_free;
    }

    public void setAll_quality_free(int all_quality_free) {
        this.all_quality_free = all_quality_free;
    }

    public int getMusicpack_advance() {
        return musicpack_advance;
    }

    public int getPay_block_tpl() {
        return pay_block_tpl;
    }

    public int getCid() {
        return cid;
    }

    public int getDisplay() {
        return display;
    }

    public int getDisplay_rate() {
        return display_rate;
    }

    public HashOffset getHash_offset() {
        return hash_offset;
    }

    @Override
    public String toString() {
        return "MusicTransParamEnenty{all_quality_free=" + all_quality_free + ", musicpack_advance=" + musicpack_advance
                + ", pay_block_tpl=" + pay_block_tpl + ", cid=" + cid + ", hash_offset=" + hash_offset + "}";
    }
}
