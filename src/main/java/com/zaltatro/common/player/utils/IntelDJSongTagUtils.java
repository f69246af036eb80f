package com.zaltatro.common.player.utils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.player.manager.DJPlayerManager;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.Collections;
import java.util.List;

import app.dravalor.MusicWrapperFactory;
import app.song.tags.SongTagLoader;
import app.util.AsyncRunner;

/**
 * Intelligent DJ: finds out whether the playing song carries one of the DJ category tags. The tags
 * are looked up off the main thread through SongTagLoader; the result (1 tagged, 0 not) goes to
 * DJPlayerManager.setDJSongTagType for the song's hash, which turns the DJ style off for a tagged
 * song and on otherwise. A song whose tags can't be found keeps -1 and nothing is sent.
 */
public class IntelDJSongTagUtils {

    public static void checkIsDJTagAndUpdate(final KGMusicWrapper wrapper, final List<Integer> tagIds) {
        if (wrapper == null || tagIds == null) {
            return;
        }
        final int[] ids = new int[tagIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = tagIds.get(i);
        }
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                KGSong song = MusicWrapperFactory.toSong(wrapper);
                if (song == null) {
                    return;
                }
                SongTagLoader loader = SongTagLoader.getInstance();
                loader.setDjTagIds(ids);
                loader.applyDjTags(Collections.singletonList(song));
                if (song.getIsDjSongTag() != -1) {
                    DJPlayerManager.getInstance().setDJSongTagType(wrapper.getHashValue(), song.getIsDjSongTag());
                }
            }
        });
    }
}
