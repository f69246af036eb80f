/*
 * Binds each SongListTag into a tag row. The title shows the tag name and whether the tag is
 * selected, and that state is asked from the optional TagSelectionCallback on every bind. A click
 * reports the flipped state back to the callback together with the parent holder. The R.id.nq view
 * is visible only for selected tags. It shows the tag's index when showCount is set and the
 * callback also implements TagPositionCallback, and otherwise uses a plain background.
 */
package com.zaltatro.dj.business.category.binder

import android.view.View
import android.widget.TextView
import app.song.adapter.QuickAdapter
import app.category.tags.TagHolderBase
import app.category.tags.TagPositionCallback
import app.category.tags.TagSelectionCallback
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.dj.R

open class SubTagsAdapter : QuickAdapter<SongListTag> {
    var parentHolder: TagHolderBase? = null
    var showCount = false
    val selectChecker: TagSelectionCallback?

    constructor(itemLayoutRes: Int, data: List<SongListTag>,
                holder: TagHolderBase, listener: TagSelectionCallback?) : super(itemLayoutRes, data) {
        this.selectChecker = listener
        this.parentHolder = holder
    }

    public override fun bindItem(
        holder: QuickAdapter.QuickViewHolder,
        data: SongListTag,
        position: Int
    ) {
        val view = holder.findTextView(R.id.title)
        // With no checker every tag counts as unselected, so the badge stays invisible and clicks
        // do nothing.
        val isSelected = if (selectChecker != null) selectChecker.isTagSelected(data) else false
        if (view != null) {
            view.setSelected(isSelected)
        }
        if (view != null) {
            view.setText(data.tagName)
        }
        val indexView = holder.findView<View>(R.id.nq)
        if (indexView != null) {
            indexView.setVisibility(if (!isSelected) View.INVISIBLE else View.VISIBLE)
        }
        holder.setOnClick {
            if (selectChecker != null) {
                // Sends the opposite of the state captured at bind time; the row itself is not
                // restyled here, so it reflects the change only after it is rebound.
                selectChecker.onTagSelectionChanged(parentHolder!!, data, !isSelected)
            }
        }
        // Same id as indexView, so this styles the badge whose visibility was just set.
        val countView = holder.findView<TextView>(R.id.nq)
        if (countView != null) {
            // Numbered badge only when counting is on and the checker can report positions
            if (showCount && selectChecker is TagPositionCallback) {
                countView.setText("" + selectChecker.getTagIndex(data))
                countView.setBackgroundResource(R.drawable.bao)
            } else {
                countView.setBackgroundResource(R.drawable.bap)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same fixed type, so all rows share one view type.
        return 202
    }

    companion object
}
