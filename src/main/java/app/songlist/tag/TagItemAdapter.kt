/*
 * Binds each SongListTag to a SubTagHolder built on a nested RecyclerView layout, giving every
 * holder the same recycled view pool and adding it by weak reference to the shared notifier list.
 */
package app.songlist.tag

import com.zaltatro.dj.R
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.category.tags.SubTagHolder
import app.category.tags.TagSelectionCallback
import com.zaltatro.common.entity.SongListTag
import java.lang.ref.WeakReference

class TagItemAdapter(
    private val sharedPool: RecyclerView.RecycledViewPool,
    val listener: TagSelectionCallback,
    val notifierChanged: MutableList<WeakReference<SubTagHolder>>
) : me.drakeet.multitype.ItemViewBinder<SongListTag, SubTagHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SubTagHolder {
        val view = inflater.inflate(R.layout.layout_recycler_view, parent, false)
        return SubTagHolder(view, listener).apply {
            setSharedPool(sharedPool)
            notifierChanged.add(WeakReference(this))
        }
    }

    override fun onBindViewHolder(holder: SubTagHolder, item: SongListTag) {
        // Scene-type tags start collapsed and all others expanded; expansion is set before bind
        // fills the holder.
        holder.setExpanded(item.type != SongListTag.TYPE_SCENE)
        holder.bind(item)
    }
}
