/*
 * Row view for the recent-play list. It tags the cover with the song's hash value and, when the
 * song has neither a cover URL nor an image URL, shows a default cover and requests one through
 * the owner's resolver. CoverLoadCallback checks the tag to ignore results meant for a recycled
 * row.
 */
package com.zaltatro.dj.business.mine;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;

import app.song.adapter.SongItemView;

public class RecentSongHolder extends SongItemView {
    public final RecentPlayListFragment owner;

    public RecentSongHolder(RecentPlayListFragment owner, DJBaseFragment fragment, int layout, ViewGroup parent) {
        super(fragment, layout, parent);
        this.owner = owner;
    }

    /**
     * Both accessors return the same cover view: CoverLoadCallback uses one for the tag check and
     * the other to load the image.
     */
    public static ImageView getCoverView(RecentSongHolder holder) {
        return holder.coverView;
    }

    public static ImageView getCoverImage(RecentSongHolder holder) {
        return holder.coverView;
    }

    @Override
    public void bindSong(KGSong song) {
        super.bindSong(song);
        coverView.setTag(R.id.image_cache_key, song.getHashValue());
        // 没有封面地址时先显示默认图，再异步查找封面
        if (TextUtils.isEmpty(song.getCoverUrl()) && TextUtils.isEmpty(song.getImgUrl())) {
            coverView.setImageResource(R.drawable.default_cover);
            RecentPlayListFragment.getImageLoader(owner).loadSongImage(song)
                    .subscribe(new CoverLoadCallback(this, song));
        }
    }
}
