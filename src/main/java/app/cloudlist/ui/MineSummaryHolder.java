/*
 * Fills the summary row for two fixed playlists named 我喜欢 and 默认收藏. bind shows each view only when
 * the group has a playlist with that name, then passes the first two playlists to showPlaylist.
 * showPlaylist picks the matching view by name, writes the song count, loads a cover for the first
 * kind, and makes the view open the playlist's detail page.
 */
package app.cloudlist.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.cover.PlayListCoverExt;
import com.zaltatro.dj.business.mine.MimeHomeFragment;
import com.zaltatro.dj.main.DJBaseFragment;

import app.mine.item.MineItemPlayListSet;
import app.util3.ImageLoadUtil;
import app.view.util.ViewExtKt;
import app.rx.util.ListUtilKtKt;

import java.util.List;

public class MineSummaryHolder extends BindableHolder<MineItemPlayListSet> {
    public DJBaseFragment fragment;
    public View likedView;
    public View defaultView;

    public MineSummaryHolder(DJBaseFragment fragment, ViewGroup parent) {
        super(fragment.getActivity(), R.layout.mine_item_summary, parent);
        this.fragment = fragment;

        likedView = getView2(R.id.mine_liked);
        defaultView = getView2(R.id.mine_default);
    }

    @Override
    public void bind(MineItemPlayListSet data) {
        List<DJCloudPlaylist> playlists = data.getPlaylists();
        ViewExtKt.setVisible(likedView, data.hasPlaylistNamed("我喜欢"));
        ViewExtKt.setVisible(defaultView, data.hasPlaylistNamed("默认收藏"));

        // Only indexes 0 and 1 are filled; a named playlist further down the list leaves its view
        // visible but unfilled.
        showPlaylist(ListUtilKtKt.getOrNull(playlists, 0));
        showPlaylist(ListUtilKtKt.getOrNull(playlists, 1));
    }

    public final void showPlaylist(DJCloudPlaylist playlist) {
        // A null entry, or a playlist with any other name, leaves both views unchanged.
        if (playlist == null) return;

        if ("我喜欢".equals(playlist.name)) {
            TextView countView = (TextView) likedView.findViewById(R.id.cover_text);
            countView.setText(String.valueOf(playlist.count));
            ImageView cover = (ImageView) likedView.findViewById(R.id.cover);
            ImageLoadUtil.loadImageSized(cover, PlayListCoverExt.getCoverPath(playlist), 240);
            // The listener is replaced on each call, so a click opens the playlist from the latest
            // bind.
            likedView.setOnClickListener(v -> {
                MimeHomeFragment.openPlaylistDetail(fragment, playlist);
            });
        } else if ("默认收藏".equals(playlist.name)) {
            TextView countView = (TextView) defaultView.findViewById(R.id.song_count);
            countView.setText(String.valueOf(playlist.count));
            defaultView.setOnClickListener(v -> {
                MimeHomeFragment.openPlaylistDetail(fragment, playlist);
            });
        }
    }
}
