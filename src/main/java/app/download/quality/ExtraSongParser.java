package app.download.quality;

import com.zaltatro.framework.musicfees.entity.MusicTransParamEnenty;

import org.json.JSONObject;

/**
 * Reads the extension fields of list answers: a song's "trans_param" (fee details) and the
 * "special_tag" of a playlist or special.
 */
public class ExtraSongParser {

    /** A song that carries fee details. */
    public interface SongProvider {
        MusicTransParamEnenty getMusicTransParamEnenty();

        void setMusicTransParamEnenty(MusicTransParamEnenty enenty);
    }

    /** A playlist that carries a special tag. */
    public interface Callback {
        void setSpecial_tag(int special_tag);
    }

    /** A special (recommended list) that carries a special tag. */
    public interface SpecialTagHolder {
        void setSpecial_tag(int special_tag);
    }

    /**
     * Sets the song's fee details from json.trans_param; a json without it leaves the song as
     * it was.
     */
    public static void parseExtra(JSONObject json, SongProvider song) {
        if (json == null || song == null) {
            return;
        }
        MusicTransParamEnenty entity = MusicTransParamEnenty.fromJson(json.optJSONObject("trans_param"));
        if (entity != null) {
            song.setMusicTransParamEnenty(entity);
        }
    }

    public static void fillExtraFromJson(JSONObject json, SongProvider song) {
        parseExtra(json, song);
    }

    public static void fillExtraInfo(JSONObject json, SongProvider song) {
        parseExtra(json, song);
    }

    public static void fillExtra(JSONObject json, SongProvider song) {
        parseExtra(json, song);
    }

    /** Sets the playlist's special tag when the json has one. */
    public static void parseExtra(JSONObject json, Callback playlist) {
        if (json != null && playlist != null && json.has("special_tag")) {
            playlist.setSpecial_tag(json.optInt("special_tag"));
        }
    }

    /** Sets the special's tag when the json has one. */
    public static void parseExtra(JSONObject json, SpecialTagHolder item) {
        if (json != null && item != null && json.has("special_tag")) {
            item.setSpecial_tag(json.optInt("special_tag"));
        }
    }

    /** all_quality_free: 1 when every quality of the song is free. */
    public static boolean isAllFree(int allQualityFree) {
        return allQualityFree == 1;
    }

    public static boolean isParamEmpty(MusicTransParamEnenty param) {
        return param == null;
    }

    /** A VIP-only early release (musicpack_advance 1). */
    public static boolean isExtraSong(MusicTransParamEnenty param) {
        return param != null && param.musicpack_advance == 1;
    }
}
