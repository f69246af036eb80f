/*
 * Entry page for picking songs. It lists the user's cloud playlists in titled sections and opens
 * the detail page for the one tapped, or the search page. The list is rebuilt from
 * CloudPlayListManager when the view is created and again on each SegmentEvent or PlaylistEnvelope
 * event. The already-picked ids in this fragment's arguments are passed on to both pages, and the
 * shared SongPicker is released when the view is destroyed.
 */
package com.zaltatro.dj.business.mixing.picksong;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager;
import com.zaltatro.dj.business.search.select.SearchCheckFragment;
import com.zaltatro.dj.main.DJBaseFragment;

import de.greenrobot.event.EventBus;

import app.util2.ListUtils;
import app.cloudlist.request.CollectErrorMessages;
import app.mine.item.MineItemTitle;
import app.cloudlist.ui.CloudPlaylistHolder;
import app.cloudlist.ui.adapter.CloudPlaylistAdapter;
import app.cloudlist.ui.adapter.LayoutBinder;
import app.ui.recycler.CommonViewHolder;
import app.core.dj.business.mixing.segment.SegmentEvent;
import app.core.dj.business.mixing.picker.SongPicker;
import app.ui.path.PathUtils;
import app.framework.api.PageScreen;
import app.playlist.model.PlaylistEnvelope;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickSongMainFragment extends DJBaseFragment {

    @Override
    public int getLayerMode() {
        return 2;
    }

    public RecyclerView recyclerView;

    public MultiTypeAdapter adapter;

    /**
     * Stores the adapter in the field as well as returning it, so refreshList can use it
     * afterwards.
     */
    public final MultiTypeAdapter createAdapter() {
        adapter = new MultiTypeAdapter();

        adapter.register(DJCloudPlaylist.class, new CloudPlaylistAdapter() {
            @Override
            public void onBindViewHolder(CloudPlaylistHolder cloudPlaylistHolder, DJCloudPlaylist item) {
                super.onBindViewHolder(cloudPlaylistHolder, item);
                // Badges are hidden on every playlist row of this page.
                cloudPlaylistHolder.hideBadge();

                cloudPlaylistHolder.setItemClickListener(v -> {
                    // Type 1 playlists open with source 1 after their global collection id is
                    // replaced by the source id, and every other type opens with source 0. Both
                    // paths read this fragment's arguments, so it must be started with some.
                    if (item.type == 1){
                        Playlist playlist = item.transform2Playlist();
                        playlist.setGlobalCollectionId(playlist.getSourceGlobalCollectionId());
                        PickSongListDetailFragment.open(getStackManager(), PathUtils.joinPath(getSource(), ""), 1, playlist, getArguments().getLongArray("KEY_ALREADY_PICKED_IDS"));
                    } else {
                        PickSongListDetailFragment.open(getStackManager(), PathUtils.joinPath(getSource(), ""), 0, item.transform2Playlist(), getArguments().getLongArray("KEY_ALREADY_PICKED_IDS"));
                    }
                });
            }



        });

        adapter.register(MineItemTitle.class, new LayoutBinder<MineItemTitle>(R.layout.cloud_playlist_mine_title_item) {
            @Override
            public void bind(CommonViewHolder holder, MineItemTitle item) {
                holder.setText2(R.id.tv_title, item.getTitle());
            }
        });

        return adapter;
    }


    /**
     * Rebuilds the whole item list from the manager's current playlists rather than patching rows.
     */
    public final void refreshList() {
        List<DJCloudPlaylist> showPlaylist = CloudPlayListManager.instance.getShowPlaylists();
        ArrayList<Object> list = buildItems(showPlaylist);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    public final ArrayList<Object> buildItems(List<DJCloudPlaylist> source) {


        // Type 0 is split by whether the name is the default favourites name, and type 1 forms the
        // collected group. Any other type is left out of the list.
        List<DJCloudPlaylist> userFavList = ListUtils.filterList(source, list -> {
            return list.type == 0 && CollectErrorMessages.isDefaultFavName(list.name);
        });

        //用户自己的歌单
        List<DJCloudPlaylist> userCreatedList = ListUtils.filterList(source, list -> list.type == 0 && !CollectErrorMessages.isDefaultFavName(list.name));

        //用户收藏的歌单
        List<DJCloudPlaylist> userFavorList = ListUtils.filterList(source, list -> list.type == 1);

        ArrayList<Object> list = new ArrayList<>();
        // The first title and the favourites group are always added, even when empty, while the
        // other two sections appear only when they have items. For example, one favourite, no
        // created and two collected lists give: title, favourite, title, collected, collected.
        list.add(new MineItemTitle(""));
        list.addAll(userFavList);
        if (!userCreatedList.isEmpty()) {
            list.add(new MineItemTitle(""));
            list.addAll(userCreatedList);
        }

        if (!userFavorList.isEmpty()) {
            list.add(new MineItemTitle(""));
            list.addAll(userFavorList);
        }

        return list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dj_fragment_pick_song_main, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared SongPicker is released together with this page's view.
        SongPicker.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Kept through code shrinking because EventBus finds handlers by name. Both event types
     * rebuild the list.
     */
    @Keep
    public void onEventMainThread(SegmentEvent event) {
        refreshList();
    }

    @Keep
    public void onEventMainThread(PlaylistEnvelope event) {
        refreshList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(PickSongMainFragment.class.getClassLoader(), PickSongMainFragment.class.getName(), this);
        findView(R.id.bar_search).setOnClickListener(v -> {
            // The search page gets this fragment's own arguments Bundle, so the parent source is
            // written into these arguments too and the picked ids are put back unchanged.
            Bundle bundle = getArguments();
            bundle.putLongArray("KEY_ALREADY_PICKED_IDS", getArguments().getLongArray("KEY_ALREADY_PICKED_IDS"));
            bundle.putString("KEY_PARENT_SOURCE", getSource());
            startFragment(SearchCheckFragment.class, bundle);
        });




        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setAdapter(createAdapter());

        refreshList();
    }


    @Override
    public void updateTitleBar(PageScreen screen) {
        super.updateTitleBar(screen);
        screen.getTitle().setTitle("");

    }

    @Override
    public String getSource() {
        return super.getSource();
    }

    @Override
    public boolean isMenuEnabled() {
        return false;
    }
}
