/*
 * Connects DJCloudPlaylist items to CloudPlaylistHolder rows in a multitype list. Creation builds
 * a holder from the parent's context, and binding passes each item to bindPlaylist.
 */
package app.cloudlist.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import app.cloudlist.ui.CloudPlaylistHolder

/**
 * 云盘歌单列表项 binder，创建并绑定 CloudPlaylistHolder
 */
open class CloudPlaylistAdapter : me.drakeet.multitype.ItemViewBinder<DJCloudPlaylist, CloudPlaylistHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CloudPlaylistHolder {
        return CloudPlaylistHolder(parent.context, parent)
    }

    override fun onBindViewHolder(holder: CloudPlaylistHolder, item: DJCloudPlaylist) {
        holder.bindPlaylist(item)
    }
}
