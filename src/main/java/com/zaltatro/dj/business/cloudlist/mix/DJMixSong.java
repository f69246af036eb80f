package com.zaltatro.dj.business.cloudlist.mix;

import com.zaltatro.android.common.entity.KGSong;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util3.SongJsonParser;

/**
 * A DJ mix ("串烧") in a song list: the song itself and the segments of the songs it was mixed from, in
 * order, each with its place in the whole mix. The list row keeps whether its segments are shown.
 */
public class DJMixSong extends KGSong {

    /** One song of the mix: its number, name, and where it starts and ends in the whole mix (ms). */
    public static class Segment {
        public int index;
        public String songName;
        public long wholeStartMs;
        public long wholeEndMs;
    }

    public boolean isItemExpand;

    private final List<Segment> segmentList = new ArrayList<>();

    public DJMixSong(String source) {
        super(source);
    }

    public List<Segment> getSegmentList() {
        return segmentList;
    }

    /**
     * Reads a mix from its json: the song's fields as for any song, then "segments" (each the part of a
     * song's file from "start_time" to "end_time", as a mix is published), laid one after the other. Parse
     * errors are printed; the mix keeps what was read before them.
     */
    public static DJMixSong parse(String source, String json) {
        DJMixSong song = new DJMixSong(source);
        try {
            JSONObject jsonObject = new JSONObject(json);
            SongJsonParser.fillSongFromJson(jsonObject, song);
            JSONArray segments = jsonObject.optJSONArray("segments");
            long position = 0;
            for (int i = 0; segments != null && i < segments.length(); i++) {
                JSONObject item = segments.getJSONObject(i);
                Segment segment = new Segment();
                segment.index = i + 1;
                segment.songName = item.optString("songname", item.optString("audio_name"));
                segment.wholeStartMs = position;
                position += Math.max(0, item.optLong("end_time") - item.optLong("start_time"));
                segment.wholeEndMs = position;
                song.segmentList.add(segment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return song;
    }
}
