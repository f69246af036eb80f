/*
 * Shows one group of playlists as a nested RecyclerView inside a row of the home list. bind copies
 * the group's playlists into the inner adapter and appends an add-new entry for groups of type 1.
 * The adapter maps DJCloudPlaylist items to PlaylistItemHolder and the add-new entry to
 * MoreHolder, whose click calls back into the owning fragment. An item decoration puts a gap
 * before every cell but the first.
 */
package app.cloudlist.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.mine.MimeHomeFragment;

import app.mine.item.MineItemAddNew;
import app.mine.item.MineItemPlayListSet;
import app.ui.recycler.CommonViewHolder;
import app.util3.DensityUtil;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MinePlaylistListHolder extends BindableHolder<MineItemPlayListSet> {
    /**
     * View-type codes returned by the inner adapter's getItemViewType and switched on in
     * onCreateViewHolder; any code other than 0 or 1 gets an empty Space holder.
     */
    public static int typeMore = 1;
    public static int typeDefault = 10;
    public static int typePlaylist = 0;

    public MineItemPlayListSet lastData;
    public MimeHomeFragment fragment;
    public final RecyclerView recyclerView;
    public AbstractKGRecyclerAdapter<Object, RecyclerView.ViewHolder> adapter;

    public MinePlaylistListHolder(MimeHomeFragment fragment, ViewGroup parent) {
        super(fragment.getActivity(), R.layout.mine_item_playlist_list, parent);
        this.fragment = fragment;
        recyclerView = (RecyclerView) getView2(R.id.recyclerView);

        adapter = new AbstractKGRecyclerAdapter<Object, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == typePlaylist) {
                    return new PlaylistItemHolder(fragment, parent);
                } else if (viewType == typeMore) {
                    return new MoreHolder(fragment.getActivity(), parent);
                } else {
                    return new CommonViewHolder(new Space(MinePlaylistListHolder.this.getContext()));
                }
            }

            @Override
            public int getItemViewType(int position) {
                Object item = getItem(position);
                if (item instanceof DJCloudPlaylist) {
                    return typePlaylist;
                } else if (item instanceof MineItemAddNew) {
                    return typeMore;
                } else {
                    // Unknown item classes throw only when reporting is enabled; otherwise they
                    // fall back to typeDefault and render as an empty Space.
                    if (LogUtils.isReportEnabled())
                        throw new IllegalArgumentException("类型异常");
                    return typeDefault;
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Only playlist cells need binding here: MoreHolder wires its click in its
                // constructor, and the default Space shows nothing.
                if (getItemViewType(position) == typePlaylist) {
                    Object item = getDatas().get(position);
                    PlaylistItemHolder nativeHolder = (PlaylistItemHolder) holder;
                    nativeHolder.bind((DJCloudPlaylist) item);
                } else if (getItemViewType(position) == typeMore) {

                } else {

                }
            }
        };

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public int spacing = DensityUtil.dipToPxDefault(10.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 gets no left inset and every later cell gets 10dp, so in a row of
                // three cells only the second and third have a 10dp gap before them.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = spacing;
                } else {
                    outRect.left = 0;
                }
            }
        });
    }

    public static MimeHomeFragment fragmentOf(MinePlaylistListHolder holder) {
        return holder.fragment;
    }

    /**
     * Lets several of these rows share one RecycledViewPool, so inner cell holders can be reused
     * across groups.
     */
    public void setRecycledPool(RecyclerView.RecycledViewPool pool) {
        recyclerView.setRecycledViewPool(pool);
    }

    @Override
    public void bind(MineItemPlayListSet data) {
        if (data == lastData) return;
        // A new list is built so the add-new entry can be appended without changing the group's
        // own playlist list.
        List<Object> items = new ArrayList<>(data.getPlaylists());
        // 此类歌单组末尾追加新建入口
        if (data.getType() == 1) {
            items.add(new MineItemAddNew());
        }
        adapter.setData(items);
        // The adapter is attached on the first bind only; later binds just refresh it after
        // setData.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public class MoreHolder extends CommonViewHolder {
        public MoreHolder(Context context, ViewGroup parent) {
            super(context, R.layout.mine_item_add_new, parent);
            setItemClickListener(v -> {
                fragmentOf(MinePlaylistListHolder.this).onCreatePlaylistClick();
            });
        }
    }

}
