/*
 * Generic RecyclerView adapter that inflates one layout for every row and hands each holder, item
 * and position to the subclass's bindItem. Holders cache child views by id so repeated binds skip
 * findViewById, and setOnClick wraps a lambda in ViewClickAdapter.
 */
package app.song.adapter

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

abstract class QuickAdapter<T>(private val layoutId: Int, private val items: List<T> ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun bindItem(holder: QuickViewHolder, item: T, position: Int)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
        val holder = QuickViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
        return holder
    }

    /**
     * Payloads are ignored; partial updates rebind the whole item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItem(holder as QuickViewHolder, items[position], position)
    }

    /**
     * The cast holds because onCreateViewHolder only creates QuickViewHolder.
     */
    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        bindItem(vh as QuickViewHolder, items[position], position)
    }

    class QuickViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // Views already looked up, by id
        private val views = SparseArray<View>()

        fun setOnClick(action: (View) -> Unit) {
            itemView.setOnClickListener(ViewClickAdapter(action))
        }

        fun<T : View> findView(id: Int): T {
            // The first lookup of an id searches the view tree and stores the result; later calls
            // read the cache.
            var view = views.get(id) ?: itemView.findViewById<View>(id).apply {
                views.put(id, this)
            }
            return view as T
        }

        fun findImageView(id: Int) = findView<ImageView>(id)

        fun findTextView(id: Int) = findView<TextView>(id)

    }
}
