/*
 * Binds each SongListTag to an AlphaTagHolder built on a nested RecyclerView layout, handing every
 * holder one shared recycled view pool. Each new holder is added by weak reference to the shared
 * notifier list, so the list can reach live holders without keeping them in memory.
 */
package app.songlist.tag

import com.zaltatro.dj.R
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.category.tags.AlphaTagHolder
import app.category.tags.SubTagHolder
import app.category.tags.TagSelectionCallback
import com.zaltatro.common.entity.SongListTag
import java.lang.ref.WeakReference

class SongListTagAdapter(
    val sharedPool: RecyclerView.RecycledViewPool,
    val listener: TagSelectionCallback,
    val notifierChanged: MutableList<WeakReference<SubTagHolder>>
) : me.drakeet.multitype.ItemViewBinder<SongListTag, AlphaTagHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AlphaTagHolder {
        val view = inflater.inflate(R.layout.layout_recycler_view, parent, false)
        return AlphaTagHolder(view, listener).apply {
            setSharedPool(sharedPool)
            notifierChanged.add(WeakReference(this))
        }
    }

    override fun onBindViewHolder(holder: AlphaTagHolder, item: SongListTag) {
        // 是否初始展开
        holder.setExpanded(item.type != SongListTag.TYPE_SCENE)
        // Expansion is set before bind, with scene-type tags collapsed and all others expanded.
        holder.bind(item)
    }
}
