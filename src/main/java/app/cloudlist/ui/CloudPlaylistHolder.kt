/*
 * Fills one cloud playlist row. bindPlaylist sets the name, an optional track count and a cover,
 * then ties the badge click to onPlaylistClick for that item. CloudPlaylistAdapter calls
 * bindPlaylist each time a reused row is bound, so every view it sets is reset on each bind.
 */
package app.cloudlist.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.zaltatro.dj.R
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.cloudlist.cover.PlayListCoverExt
import app.ui.recycler.CommonViewHolder
import app.util3.ImageLoadUtil

/**
 * 云盘歌单 Holder，显示封面、名字和首数
 */
class CloudPlaylistHolder(
    ctx: Context,
    parent: ViewGroup
) : CommonViewHolder(ctx, R.layout.item_cloudlist_playlist, parent) {

    fun onPlaylistClick(playlist: DJCloudPlaylist) {}

    fun hideBadge() {
        setVisible(R.id.cloudlist_item_badge, false)
    }

    fun bindPlaylist(item: DJCloudPlaylist) {
        setText2(R.id.cloudlist_item_name, item.name)

        // Only type 0 shows a count, so 12 tracks give "12首". Other types hide the count view,
        // which clears what a recycled row showed before.
        if (item.type == 0) {
            val countText = String.format("%d首", item.count)
            setText2(R.id.cloudlist_item_count, countText)
            setVisible(R.id.cloudlist_item_count, true)
        } else {
            setVisible(R.id.cloudlist_item_count, false)
        }

        val cover = getView2(R.id.cloudlist_item_cover) as ImageView
        // Two names, matched exactly, get bundled drawables instead of a loaded image. Every
        // branch hides the badge.
        when (item.name) {
            "默认收藏" -> {
                cover.setImageResource(R.drawable.cloudlist_default_cover)
                setVisible(R.id.cloudlist_item_badge, false)
            }
            "我喜欢" -> {
                cover.setImageResource(R.drawable.cloudlist_favorite_cover)
                setVisible(R.id.cloudlist_item_badge, false)
            }
            else -> {
                ImageLoadUtil.loadImageSized(cover,
                    PlayListCoverExt.getCoverPath(item),
                    240)
                setVisible(R.id.cloudlist_item_badge, false)
            }
        }

        // The listener captures this bind's item, so a reused row reports the playlist it
        // currently shows.
        setChildClickListener(R.id.cloudlist_item_badge) {
            onPlaylistClick(item)
        }
    }
}
