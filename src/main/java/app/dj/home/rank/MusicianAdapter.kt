/*
 * Each header row owns a nested horizontal RecyclerView whose adapter reads the holder's musicians
 * list; bind refills that list and redraws it. The single optional listener is shared by the more
 * entry and every musician cell of every holder.
 */
package app.dj.home.rank

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dj.model2.MusicianList
import com.zaltatro.dj.R
import com.zaltatro.dj.data.entity.Musician

/**
 * The musicians row of the home header: a horizontal list of musicians and a "more" entry; the
 * listener gets the tapped musician, or null for "more".
 */
class MusicianAdapter(private val listener: MusicianClickListener?) :
    me.drakeet.multitype.ItemViewBinder<MusicianList, MusicianAdapter.MusicianListViewHolder>() {

    interface MusicianClickListener {
        fun onMusicianClick(musician: Musician?)
    }

    override fun onBindViewHolder(holder: MusicianListViewHolder, item: MusicianList) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MusicianListViewHolder {
        val itemView = inflater.inflate(R.layout.item_home_musician_list, parent, false)
        return MusicianListViewHolder(itemView, listener)
    }

    class MusicianListViewHolder(itemView: View, val listener: MusicianClickListener?) : RecyclerView.ViewHolder(itemView) {
        val musicianList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.musician_list)!!
        /**
         * Shared by reference with the nested adapter below and changed in place, never replaced,
         * so the adapter always reads the current data.
         */
        val musicians = mutableListOf<Musician>()

        /**
         * Runs once per holder: the more click, the layout manager and the nested adapter survive
         * rebinding, and only the data changes afterwards.
         */
        init {
            itemView.findViewById<View>(R.id.musician_more)!!.setOnClickListener({
                listener?.onMusicianClick(null)
            })
            musicianList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            musicianList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount(): Int = musicians.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_musician, parent, false)
                    // A bare holder is enough because onBindViewHolder finds the views by id each
                    // time.
                    return object : RecyclerView.ViewHolder(view) {}
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // Position comes from the nested adapter, whose count is the size of this same
                    // list, so the index stays in range.
                    val musician = musicians[position]
                    holder.itemView.findViewById<TextView>(R.id.author_name)!!.text = musician.authorName
                    val avatar = holder.itemView.findViewById<ImageView>(R.id.avatar)!!
                    com.bumptech.glide.Glide.with(avatar)
                        .load(musician.avatar)
                        .placeholder(R.drawable.dj_default_portrait_500x500)
                        .error(R.drawable.dj_default_portrait_error)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(avatar)
                    // Replaced on each bind so that a recycled cell reports the musician at its
                    // current position.
                    holder.itemView.setOnClickListener({
                        listener?.onMusicianClick(musician)
                    })
                }
            }
        }

        fun bind(item: MusicianList) {
            musicians.clear()
            // A null musicians field leaves the list empty, so the row shows only the more entry.
            item.musicians?.let { musicians.addAll(it) }
            // The whole list may have changed, so everything is redrawn; the adapter is always set
            // in init, and the ?. only meets the nullable type.
            musicianList.adapter?.notifyDataSetChanged()
        }
    }
}
