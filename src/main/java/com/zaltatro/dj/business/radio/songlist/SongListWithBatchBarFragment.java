/*
 * Base fragment showing a plain song list with a batch-operation bar and a load view for empty and
 * error states. onViewCreated builds a single-type adapter over the songs list and hands that same
 * list to the batch action. Callers then feed data through updateSongs, which merges, diffs and
 * picks the load-view state. createBatchBarAction, initAdapter and createItemHolder are public and
 * non-final, so they can be overridden to change the action, the adapter or the row layout.
 */
package com.zaltatro.dj.business.radio.songlist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.ui.widget.SongListBatchBar;
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView;

import app.song.adapter.SongItemView;
import app.ui.recycler.RecyclerDiffUtils;

import java.util.ArrayList;
import java.util.List;

public class SongListWithBatchBarFragment extends DJBaseFragment {

    @Override
    public int getLayerMode() {
        return 2;
    }
    public SongListBatchBar batchBar;
    public CommonLoadPagerView loadPagerView;
    public RecyclerView recyclerView;
    public AbstractKGRecyclerAdapter<KGSong, SongItemView> adapter;
    /**
     * Passed to both the adapter and the batch action, and only changed in place by updateSongs.
     */
    public final List<KGSong> songs = new ArrayList<>();
    /** Extra click handler for each song row; none by default. */
    public View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_song_list_with_batch_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPagerView = (CommonLoadPagerView) findView(R.id.load_pager_view);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        initAdapter();
        recyclerView.setAdapter(adapter);
        //batch bar
        batchBar = view.findViewById(R.id.batch_bar_layout);
        batchBar.setOptAction(createBatchBarAction());
    }

    public SongListBatchBar.BatchAction createBatchBarAction() {
        return new SongListBatchBar.SongListAction((AbsBaseActivity) getActivity(), songs, getSource());
    }

    public void initAdapter() {
        adapter = new AbstractKGRecyclerAdapter<KGSong, SongItemView>() {
            @Override
            public void onBindViewHolder(SongItemView holder, int position) {
                holder.bindSong(getItem(position));
            }

            @Override
            public SongItemView onCreateViewHolder(ViewGroup parent, int viewType) {
                SongItemView itemHolder = createItemHolder(parent);
                // listener is read when each holder is created, so it must be set before the rows
                // are first built; changing it later affects only new holders.
                itemHolder.setItemClickListener(listener);
                return itemHolder;
            }
        };
        adapter.setData(songs);
    }

    public SongItemView createItemHolder(ViewGroup parent) {
        return new SongItemView(this, R.layout.item_x_listview_song, parent);
    }

    /**
     * With pullToRefresh the list is cleared first; otherwise new songs follow the existing ones.
     * The diff treats rows with equal mix id as the same item, and only the identical object as
     * unchanged content. With no rows, append true shows the empty page and false shows the error
     * page; any rows close the load view.
     */
    public void updateSongs(List<KGSong> songs, boolean pullToRefresh, boolean append) {
        if (pullToRefresh) {
            this.songs.clear();
        }
        this.songs.addAll(songs);
        RecyclerDiffUtils.setDataWithDiff(adapter, this.songs, new RecyclerDiffUtils.ItemComparator<KGSong>() {
            @Override
            public boolean isSameItem(KGSong oldItem, KGSong newItem) {
                return oldItem.getMixId() == newItem.getMixId();
            }

            @Override
            public boolean isSameContent(KGSong oldItem, KGSong newItem) {
                return oldItem == newItem;
            }
        });
        if (adapter.getItemCount() == 0) {
            if (append) {
                loadPagerView.showEmpty();
            } else {
                loadPagerView.showError();
            }
        } else {
            loadPagerView.close();
        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}
