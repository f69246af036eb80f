/*
 * Builds statistics tasks for collecting or uncollecting a song or a playlist and hands them to
 * StatisticsReporter. Each static send method picks the COLLECT or CANCEL_COLLECT page event and
 * one of the two constructors, which copy the entry source into fo1 and then the identifying
 * fields of the song or playlist.
 */
package com.zaltatro.dj.statistics.tasks;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;

public class BIFavTask extends AbsFunctionTask {

    public BIFavTask(PageEvent event, KGSong song, String enter) {
        super(event);
        setFo1(enter);
        setHash(song.getHashValue());
        setMixsongid(song.getMixId());
        // Concatenating with an empty string reports the scid in its string form.
        setScid(song.getScid() + "");
        setSn(song.getDisplayName());

        // An A/B test id of 0 is reported as an empty string; 57 is reported as "57".
        String abIDs = song.getAbTestId() != 0 ? String.valueOf(song.getAbTestId()) : "";
        setIvar3(abIDs);
    }

    public static void sendCancelCollect(KGSong song, String from) {
        StatisticsReporter.report(new BIFavTask(PageEvent.CANCEL_COLLECT, song, from));
    }

    public static void sendCollect(KGSong song, String from) {
        StatisticsReporter.report(new BIFavTask(PageEvent.COLLECT, song, from));
    }

    public static void sendCancelCollect(Playlist playlist, String from) {
        StatisticsReporter.report(new BIFavTask(PageEvent.CANCEL_COLLECT, playlist, from));
    }

    public static void sendCollect(Playlist playlist, String from) {
        StatisticsReporter.report(new BIFavTask(PageEvent.COLLECT, playlist, from));
    }

    public BIFavTask(PageEvent event, Playlist playlist, String from) {
        super(event);
        setFo1(from);

        String globalId = playlist.getGlobalCollectionId();
        String name = playlist.getName();
        setSpecial_id(globalId);
        setSpecial_name(name);
    }
}
