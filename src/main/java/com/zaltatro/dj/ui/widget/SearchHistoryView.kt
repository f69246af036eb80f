/*
 * Shows history strings as tappable items in an ExpandFlowLayout, plus a fold button that toggles
 * that layout between expanded and collapsed. refreshHistory rebuilds the content: it hides the
 * whole view for a null or empty list, otherwise clears the flow layout, adds one
 * HistoryItemLayout per string and attaches a new fold button as the layout's expand view. Item
 * clicks, item touches and the clear-all icon report to the single OnHistoryItemOperateListener,
 * which must be set before events are wanted.
 */
package com.zaltatro.dj.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.SystemUtils
import com.zaltatro.common.widget.KGTransImageView
import com.zaltatro.dj.R

class SearchHistoryView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener {

    // Every callback uses a safe call, so events arriving before a listener is set are dropped.
    private var historyItemOperateListener: OnHistoryItemOperateListener? = null
    // Points at the button made by the latest refreshHistory, so its click handler can swap the
    // icon.
    private var foldButton: KGTransImageView? = null
    // Shared by every item; the clicked view's tag is cast to String and used as the text, and an
    // empty string is ignored.
    private val itemClickListener = object : OnClickListener {
        override fun onClick(v: View) {
            val hintText = v.tag as String
            if (!TextUtils.isEmpty(hintText)) {
                historyItemOperateListener?.onItemClick(hintText)
            }
        }
    }

    init {
        initView()
    }

    // Transparent background with a 14dp corner radius and alpha 10 of 255 for the fold button.
    private fun getFoldButtonStateDrawable(): Drawable {
        val drawable = GradientDrawable().apply {
            cornerRadius = SystemUtils.dpToPxWithContext(context, 14F).toFloat()
            val transparentSelectColor = Color.TRANSPARENT
            setColor(transparentSelectColor)
            alpha = 10
        }
        return drawable
    }

    fun setOnHistoryItemOperateListener(
        onHistoryItemOperateListener:
        OnHistoryItemOperateListener
    ) {
        this.historyItemOperateListener = onHistoryItemOperateListener
    }

    // Inflates the layout into this FrameLayout, makes the header tip bold through its paint, and
    // routes the delete icon to onClearAll.
    private fun initView() {
        inflate(context, R.layout.search_item_history_layout, this)
        val plainText = findViewById<TextView>(R.id.tv_search_history_tips)!!.paint
        plainText.setFakeBoldText(true)
        findViewById<ImageView>(R.id.ids_pager_search_history_delete)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                historyItemOperateListener?.onClearAll()
            }
        })
    }

    // Rebuilds the items and fold button on each call, so calling it again with a new list
    // replaces the old content.
    fun refreshHistory(list: List<String>?) {
        if (list == null || list.isEmpty()) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        val kgFlowLayout = findViewById<ExpandFlowLayout>(R.id.kg_search_flowlayout)
        // findViewById can return null here; removal is skipped then.
        kgFlowLayout?.removeAllViews()

        val size = list.size
        for (i in 0 until size) {
            addHistoryItem(list[i])
        }

        //展开收起按钮
        val foldButtonContainer = RelativeLayout(context).apply {
            this.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val foldButton = KGTransImageView(context).apply {
            // Stored so the click handler below updates this instance's icon.
            this@SearchHistoryView.foldButton = this
            setImageResource(R.drawable.search_arrow_close)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            background = getFoldButtonStateDrawable()
            layoutParams = RelativeLayout.LayoutParams(
                SystemUtils.dpToPxWithContext(context, 28F),
                SystemUtils.dpToPxWithContext(context, 28F)
            ).apply {
                rightMargin = SystemUtils.dpToPxWithContext(context, 4F)
                topMargin = SystemUtils.dpToPxWithContext(context, 4F)
            }
            // Toggles expansion first, then reads the new state to pick the icon: expanded shows
            // search_arrow_expand, collapsed shows search_arrow_close.
            setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    this@SearchHistoryView.findViewById<ExpandFlowLayout>(R.id.kg_search_flowlayout)!!.setExpand(
                        !this@SearchHistoryView.findViewById<ExpandFlowLayout>(R.id.kg_search_flowlayout)!!.isExpanded)
                    this@SearchHistoryView.foldButton?.setImageResource(if (this@SearchHistoryView.findViewById<ExpandFlowLayout>(R.id.kg_search_flowlayout)!!.isExpanded) R.drawable.search_arrow_expand else R.drawable.search_arrow_close)
                }
            })
        }
        // The flow layout is reused across refreshes, so the new button starts with the icon that
        // matches its current expansion state.
        foldButton.setImageResource(if (findViewById<ExpandFlowLayout>(R.id.kg_search_flowlayout)!!.isExpanded) R.drawable.search_arrow_expand else R.drawable.search_arrow_close)
        foldButtonContainer.addView(foldButton)
        // Each refresh hands the flow layout a fresh container, replacing the previous expand
        // view.
        findViewById<ExpandFlowLayout>(R.id.kg_search_flowlayout)!!.setExpandView(foldButtonContainer)
    }

    // Text touches call onItemTouch but return false, so the touch is not consumed and the click
    // listener still gets its click.
    private fun addHistoryItem(hintText: String) {
        val itemLayout = HistoryItemLayout(context, hintText)
        itemLayout.textView.setOnClickListener(itemClickListener)
        itemLayout.textView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                historyItemOperateListener?.onItemTouch()
                return false
            }
        })
        itemLayout.deleteBtn.setOnClickListener(this)
        val kgFlowLayout = findViewById<ExpandFlowLayout>(R.id.kg_search_flowlayout)
        kgFlowLayout?.addView(itemLayout)
    }

    override fun onClick(v: View?) {

    }

    // Callbacks for tapping an item's text, tapping the clear-all icon, and any touch on an item's
    // text.
    interface OnHistoryItemOperateListener {

        fun onItemClick(hintText: String)

        fun onClearAll()

        fun onItemTouch()
    }
}
