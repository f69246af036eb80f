/*
 * Binds a History item to a single SearchHistoryView that lists past search strings. The binder
 * passes its optional listener into each holder it creates. On every bind, the holder installs a
 * fresh forwarding listener on the view and then refreshes the view with the item's historyList.
 * Clicks, touches and clear-all events from the view reach the outer listener only when one was
 * given.
 */
package app.search.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.dj.R
import com.zaltatro.dj.business.search.binder.History
import com.zaltatro.dj.ui.widget.SearchHistoryView
import me.drakeet.multitype.ItemViewBinder

class SearchHistoryBinder(val listener: SearchHistoryView.OnHistoryItemOperateListener?) :
    ItemViewBinder<History, SearchHistoryBinder.SearchHistoryViewHolder>() {

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, item: History) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SearchHistoryViewHolder {
        return SearchHistoryViewHolder(inflater.inflate(R.layout.search_item_history, parent, false),
            listener)
    }

    /**
     * The id comes from the item's hash, so History items with equal hashes share an id.
     */
    override fun getItemId(item: History) = item.hashCode().toLong()

    class SearchHistoryViewHolder(itemView: View,
                                  val listener: SearchHistoryView.OnHistoryItemOperateListener?) :
        RecyclerView.ViewHolder(itemView) {

        val historyView =  itemView.findViewById<SearchHistoryView>(R.id.view_search_history)!!

        fun bind(history: History) {
            bindHistoryList(history.historyList)
        }

        fun bindHistoryList(list: List<String>) {
            // Each callback uses a null-safe call, so when no listener was given the view's events
            // are silently dropped instead of failing.
            historyView.setOnHistoryItemOperateListener(object : SearchHistoryView.OnHistoryItemOperateListener {
                override fun onItemClick(item: String) {
                    listener?.onItemClick(item)
                }

                override fun onItemTouch() {
                    listener?.onItemTouch()
                }

                override fun onClearAll() {
                    listener?.onClearAll()
                }
            })
            historyView.refreshHistory(list)
        }
    }

}
