/*
 * Receives a cover path resolved in the background for one song. It loads the path into the row
 * only while the owning fragment is alive and the cover view's cache-key tag still matches that
 * song's hash value.
 */
package com.zaltatro.dj.business.mine;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.R;

import app.mine.item.ApiSubscriber;
import app.util3.ImageLoadUtil;

public class CoverLoadCallback extends ApiSubscriber<String> {
    public final RecentSongHolder holder;
    public final KGSong song;

    public CoverLoadCallback(RecentSongHolder holder, KGSong song) {
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onNext(String path) {
        // 仅当该视图仍绑定着同一首歌时才设置封面
        if (holder.owner.isAlive() && RecentSongHolder.getCoverView(holder).getTag(R.id.image_cache_key) == song.getHashValue()) {
            ImageLoadUtil.loadImageDefault(RecentSongHolder.getCoverImage(holder), path);
        }
    }
}
