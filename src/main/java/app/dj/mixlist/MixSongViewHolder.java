/*
 * Shows one mix as a song row with an expandable inner list of its segments, and highlights the
 * segment that contains the current playback position. Expansion is kept in the model's
 * isItemExpand flag, so bindSong restores it on a recycled holder; the expand button toggles the
 * flag and calls setExpanded. The holder listens to a PlaybackProgressTracker. For each progress
 * report whose id equals the bound mix id, highlightSegment moves MixItemAdapter.highlightIndex
 * and refreshes the inner list.
 */
package app.dj.mixlist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.ValueUtils;
import app.song.adapter.SongItemView;
import app.song.adapter.SongMenuDialogs;
import app.playback.songlist.PlaybackProgressTracker;
import app.cloudlist.request.PlaylistDeleteHelper;
import app.song.tags.ShareMenuHelper;
import app.ui.recycler.CommonViewHolder;
import app.util3.ImageLoadUtil;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.mix.DJMixSong;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import java.util.Collections;
import java.util.List;

/**
 * MixSongViewHolder
 */
public class MixSongViewHolder extends SongItemView implements PlaybackProgressTracker.ProgressListener {

    public final RecyclerView songsList;
    public final MixItemAdapter adapter;
    public final TextView expandBtn;
    public PlaybackProgressTracker presenter;
    public RecyclerView.RecycledViewPool recycledPool;
    public DJMixSong mixSong;
    public Playlist playlist;

    public MixSongViewHolder(Context context, int layoutId, ViewGroup parent, String pagePath) {
        super(context, layoutId, parent, pagePath);
        setPagePath(pagePath);

        songsList = (RecyclerView) findView(R.id.list);
        songsList.setLayoutManager(new LinearLayoutManager(context));
        // The field is still null here; the shared pool is applied later through setRecycledPool.
        songsList.setRecycledViewPool(recycledPool);

        adapter = new MixItemAdapter();
        songsList.setAdapter(adapter);

        expandBtn = (TextView) findView(R.id.more_switch);
        expandBtn.setOnClickListener(view -> {
            // The flag lives on the bound DJMixSong rather than on the holder, so the state
            // follows the item when this row is recycled for another position.
            mixSong.isItemExpand = !mixSong.isItemExpand;
            setExpanded(mixSong.isItemExpand);
        });
    }

    public long getMixId() {
        // Returns -99 while no mix is bound, and onProgress compares this value against reported
        // ids.
        return mixSong != null ? mixSong.getMixId() : -99;
    }

    public void setRecycledPool(RecyclerView.RecycledViewPool pool) {
        recycledPool = pool;
        songsList.setRecycledViewPool(pool);
    }

    @Override
    public void showMoreMenu(KGSong song) {
        // Only the delete and share items are handled here; any other selected item does nothing
        // in this handler.
        moreDialog = SongMenuDialogs.showDefaultMenu(getContext(), song, (item, v) -> {
            if (item.getItemId() == R.id.pop_rightmenu_delete) {
                // 删除
                PlaylistDeleteHelper.showDeleteSongDialog(song, playlist, getContext());
            } else if (item.getItemId() == R.id.cloud_popup_menu_send) {
                // 分享
                ShareMenuHelper.INSTANCE.reportSongShare(getContext(), song, getPagePath());
            }
        });
        moreDialog.show();
    }

    /**
     * When expanded, the inner list gets the segments and the trash icon is hidden. When
     * collapsed, the list is emptied and the trash icon shows only when playState returns 1 for
     * the bound mix. In both cases the inner list is fully refreshed.
     */
    public final void setExpanded(boolean isExpanded) {
        if (isExpanded) {
            adapter.setData(mixSong.getSegmentList());
            expandBtn.setText("收起");
            expandBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.song_detail_song_list_icon_expand_exp_up, 0);
            setVisible(R.id.menu_trash, false);
        } else {
            adapter.setData(Collections.emptyList());
            expandBtn.setText("展开");
            expandBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.song_detail_song_list_icon_expand_exp_up_fold, 0);
            setVisible(R.id.menu_trash, playState(mixSong) == 1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadCover(KGSong song) {
        String coverUrl = song.getCoverUrl();
        // Falls back to the image URL when the song has no cover URL.
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = song.getImgUrl();
        }
        ImageLoadUtil.loadImageWithPlaceholder(coverView, coverUrl, 150,
                R.drawable.aio_item_default_icon, R.drawable.circle_default);
    }

    public void setPresenter(PlaybackProgressTracker presenter) {
        this.presenter = presenter;
        // Called once per holder from onCreateViewHolder; a null tracker would throw here, so the
        // tracker must exist before holders are created.
        this.presenter.addListener(this);
    }

    @Override
    public void bindSong(KGSong song) {
        super.bindSong(song);
        // The cast requires every item bound to this holder to be a DJMixSong.
        mixSong = (DJMixSong) song;
        if (mixSong.isItemExpand) {
            adapter.setData(mixSong.getSegmentList());
        } else {
            adapter.setData(Collections.emptyList());
        }
        setChildClickListener(R.id.list, child -> {
                });

        // When playback is running and getCurrentDuration equals this mix id, the cached position
        // chooses the highlight. highlightSegment notifies only when the index changes, so the
        // list is refreshed here in the other case. Otherwise -99 matches no row and clears any
        // highlight left from the previous item.
        if (PlaybackServiceUtil.isPlayingNow()
                && PlaybackServiceUtil.getCurrentDuration() == mixSong.getMixId()) {
            if (!highlightSegment(PlaybackServiceUtil.getCachedPosition())) {
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.highlightIndex = -99;
            adapter.notifyDataSetChanged();
        }
        // Re-applies expansion after the highlight step, so the button text, icon, trash
        // visibility and inner data all match the bound mix.
        setExpanded(mixSong.isItemExpand);
    }

    @Override
    public void onProgress(long songId, long progress) {
        // Reports for other mixes are ignored, since every holder listens to the same tracker.
        if (getMixId() == songId) {
            highlightSegment(progress);
        }
    }

    @Override
    public void onPlayStateChanged() {
    }

    // 高亮包含当前播放进度的分段，高亮位置有变化时返回 true
    public final boolean highlightSegment(long progress) {
        // Returns false without scanning only when the view is attached and no mix is bound.
        if (itemView != null && itemView.isAttachedToWindow()
                && mixSong == null) {
            return false;
        }
        List<DJMixSong.Segment> segmentList = mixSong.getSegmentList();
        // Bounds are inclusive. Example: segments 0–59999 and 60000–119999, highlightIndex 0,
        // progress 75000: index 1 matches, becomes the highlight, and true is returned. At 76000,
        // index 1 still matches but is unchanged, so the scan ends with false. A position inside
        // no segment also returns false.
        for (int i = 0; i < ValueUtils.sizeOf(segmentList); i++) {
            DJMixSong.Segment segment = segmentList.get(i);
            if (segment.wholeStartMs <= progress && progress <= segment.wholeEndMs) {
                if (adapter.highlightIndex != i) {
                    adapter.highlightIndex = i;
                    adapter.notifyDataSetChanged();
                    return true;
                }
            }
        }
        return false;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    /**
     * Inner adapter for a mix's segments; highlightIndex is the position drawn as playing, and -99
     * matches no position.
     */
    public static class MixItemAdapter extends AbstractKGRecyclerAdapter<DJMixSong.Segment, CommonViewHolder> {

        public int highlightIndex;

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CommonViewHolder viewHolder = new CommonViewHolder(parent.getContext(), R.layout.list_inner_item_mix_segment, parent);
            viewHolder.itemView.setClickable(true);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CommonViewHolder inner, int position) {
            DJMixSong.Segment segment = getItem(position);
            inner.setText2(R.id.song_index, String.valueOf(segment.index));
            inner.setText2(R.id.song_name, String.valueOf(segment.songName));

            ImageView playIcon = (ImageView) inner.getView2(R.id.idle_state);
            // The highlighted row replaces its index number with the animated play icon and starts
            // it; the cast assumes that drawable resource is an AnimationDrawable.
            if (position == highlightIndex) {
                playIcon.setVisibility(View.VISIBLE);
                inner.setVisible(R.id.song_index, false);
                playIcon.setImageResource(R.drawable.kg_voice_play_anim);

                AnimationDrawable playAnim = (AnimationDrawable) playIcon.getDrawable();
                playAnim.start();
            } else {
                playIcon.setVisibility(View.GONE);
                inner.setVisible(R.id.song_index, true);

                // Rows are recycled, so a row that was highlighted may still hold a running
                // animation, which is stopped here.
                Drawable iconDrawable = playIcon.getDrawable();
                if (iconDrawable instanceof AnimationDrawable) {
                    AnimationDrawable playing = (AnimationDrawable) iconDrawable;
                    playing.stop();
                }
            }
        }
    }
}
