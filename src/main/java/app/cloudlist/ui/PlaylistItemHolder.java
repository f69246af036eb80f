/*
 * Binds one playlist cell in the horizontal playlist rows: its name, a count badge, a cover with a
 * placeholder chosen by platform, and a click that opens the playlist's detail page.
 */
package app.cloudlist.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.cover.PlayListCoverExt;
import com.zaltatro.dj.business.mine.MimeHomeFragment;
import com.zaltatro.dj.main.DJBaseFragment;

import app.util3.DensityUtil;
import app.util3.ImageLoadUtil;
import app.util3.ScreenUtil;

public class PlaylistItemHolder extends BindableHolder<DJCloudPlaylist> {
    public DJBaseFragment fragment;

    public PlaylistItemHolder(DJBaseFragment fragment, ViewGroup parent) {
        super(fragment.getActivity(), R.layout.mine_item_playlist, parent);

        // 三等分控制大小
        int width = (ScreenUtil.getScreenWidth(fragment.getActivity()) - DensityUtil.dipToPxDefault(75.0F)) / 3;
        // Width fits three cells across the screen after reserving 75dp, using integer division.
        // On a 1080px screen where 75dp is 225px, each cell is (1080 - 225) / 3 = 285px.
        itemView.getLayoutParams().width = width;
        this.fragment = fragment;
    }

    @Override
    public void bind(DJCloudPlaylist data) {
        setText2(R.id.name, data.name);

        // The count badge is shown only for type 0 playlists.
        if (data.type == 0) {
            setText2(R.id.playlist_count, String.valueOf(data.count));
            setVisible(R.id.icon_count_bg, true);
        } else {
            setVisible(R.id.icon_count_bg, false);
        }

        ImageView cover = (ImageView) getView2(R.id.mine_playlist_cover);
        // Platform 2 gets a different default cover from all other platforms.
        int defaultResId = data.platform == 2 ? R.drawable.mine_default_playlist : R.drawable.mine_playlist_default_cover;
        ImageLoadUtil.loadImageWithPlaceholder(cover,
                PlayListCoverExt.getCoverPath(data), 240, R.drawable.mine_playlist_default_error_cover, defaultResId);

        setItemClickListener(v -> {
            MimeHomeFragment.openPlaylistDetail(fragment, data);
        });
    }
}
