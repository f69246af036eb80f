/*
 * Song row for picking songs up to a limit. The owner sets the alreadyAdded and selectable flags,
 * then calls bindSelectListener and bindSongAt, which styles the row from those flags and restores
 * the check from the listener's selectedStates, keyed by position with 1 meaning selected. Taps on
 * the row or the select icon toggle the check and report it through onItemSelectChanged, unless
 * the limit is reached and the item is still unchecked.
 */
package app.song.adapter

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.R
import com.zaltatro.uilib.widget.textview.KGUITextView
import app.util.ToastUtils

class SongSelectViewHolder(itemView: View) : SongItemView(itemView) {

    var selectIcon: ImageView? = null
    var deleteIcon: ImageView? = null
    var selectListener: SelectListener? = null
    var tagView: TextView? = null
    private var alreadyAdded = false
    private var selectable = true

    override fun bindViews() {
        super.bindViews()
        selectIcon = itemView.findViewById(R.id.item_song_select)
        deleteIcon = itemView.findViewById(R.id.item_song_delete)
        tagView = itemView.findViewById<KGUITextView>(R.id.already_add_tag)
        deleteIcon?.setOnClickListener {
            // Reports adapterPosition at click time, while select callbacks use the position
            // captured at bind.
            selectListener?.onItemDelete(adapterPosition)
        }
    }

    fun isLimitReached() : Boolean {
        return selectListener?.run {
            // This return leaves isLimitReached directly. size() counts every stored key whatever
            // its value, so with maxSelectCount 10 and ten keys it is true; without a listener it
            // is false.
            return selectedStates().size() >= maxSelectCount()
        } ?: false
    }

    fun setAlreadyAdded(flag: Boolean) {
        this.alreadyAdded = flag
    }

    fun setSelectable(flag: Boolean) {
        this.selectable = flag
    }

    fun showMessage(text: String) {
        ToastUtils.postShortText(KGCommonApplication.getContext(), text)
    }

    fun bindSelectListener(listener: SelectListener?, position: Int) {
        this.selectListener = listener
        selectIcon?.setOnClickListener {
            // Only turning a check on is blocked at the limit; unchecking always works.
            if(isLimitReached() && !it.isSelected) {
                showMessage("目前最多支持添加10首歌，您可以删除一些歌曲后继续添加")
                return@setOnClickListener
            }
            it.isSelected = !it.isSelected
            listener?.onItemSelectChanged(position, it.isSelected)
        }
    }

    fun bindSongAt(song: KGSong, position: Int) {
        super.bindSong(song)

        // Checks run in order: unselectable rows only show a message, then the limit applies, and
        // rows already added never toggle.
        itemView.setOnClickListener {
            if(!selectable) {
                showMessage("该歌曲暂不支持串烧，请选择其他歌曲")
                return@setOnClickListener
            }
            if(isLimitReached() && selectIcon?.isSelected == false) {
                showMessage("目前最多支持添加10首歌，您可以删除一些歌曲后继续添加")
                return@setOnClickListener
            }
            if(!alreadyAdded) {
                selectIcon?.apply {
                    isSelected = !isSelected
                }
                selectListener?.onItemSelectChanged(position, selectIcon?.isSelected ?: false)
            }
        }
        if(!selectable) {
            titleView.alpha = 0.5f
        } else {
            titleView.alpha = 1f
        }
        if(selectable && !alreadyAdded) {
            selectIcon?.visibility = View.VISIBLE
        } else {
            selectIcon?.visibility = View.GONE
        }
        if(alreadyAdded) {
            tagView?.visibility = View.VISIBLE
        } else {
            tagView?.visibility = View.INVISIBLE
            selectListener?.apply {
                // Recycled rows take their check from the listener; a position with no entry reads
                // 0, so it shows unchecked.
                selectIcon?.isSelected = selectedStates()[position] == 1
            }
        }
    }


    override fun onClick(view: View?) {

    }

    interface SelectListener {
        fun maxSelectCount(): Int
        fun selectedStates(): SparseIntArray


        fun onItemDelete(position: Int)

        fun onItemSelectChanged(position: Int, flag: Boolean);
    }
}
