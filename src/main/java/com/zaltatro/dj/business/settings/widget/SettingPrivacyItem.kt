/*
 * Implements a privacy settings row with a title, an optional subtitle, a permission state label
 * and an optional detail link, inflated from its own layout and configured from XML attributes.
 * The owner assigns mDetailSpanClickListener and calls setStateText. A tap on the detail link
 * passes this row itself to the listener, which can tell rows apart by id.
 */
package com.zaltatro.dj.business.settings.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import app.view.util.setVisible
import com.zaltatro.dj.R

class SettingPrivacyItem @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    lateinit var mTitleShow: TextView
        private set
    lateinit var mSubTitleShow: TextView
        private set
    lateinit var mStateShow: TextView
        private set
    private lateinit var viewDetail: TextView

    init {
        initView()
        if (null != attrs) {
            parseAttributes(context!!, attrs)
        }
    }

    /**
     * Read at tap time, so it may be assigned after construction; while it is null, detail taps do
     * nothing.
     */
    var mDetailSpanClickListener: OnDetailClickListener? = null

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.settings_privacy_item, this)
        mTitleShow = findViewById<TextView>(R.id.tv_title_show)!!
        mSubTitleShow = findViewById<TextView>(R.id.tv_sub_title)!!
        mStateShow = findViewById<TextView>(R.id.tv_permission_state)!!
        viewDetail = findViewById<TextView>(R.id.view_detail)!!
    }

    fun setStateText(text: String) {
        mStateShow.text = text
    }

    fun setSubTitle(subTitle: String) {
        mSubTitleShow.text = subTitle
    }

    fun setTitle(title: String) {
        mTitleShow.text = title
    }

    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        val ta =
            getContext().obtainStyledAttributes(attrs, R.styleable.SettingPrivacyItem)
        val title = ta.getText(R.styleable.SettingPrivacyItem_title_show)
        val subTitle = ta.getText(R.styleable.SettingPrivacyItem_sub_title)
        val showDetail = ta.getBoolean(R.styleable.SettingPrivacyItem_need_show_detail, true)
        val statusText = ta.getString(R.styleable.SettingPrivacyItem_permission_text)
        ta.recycle()

        if (showDetail) {
            viewDetail.setOnClickListener {
                mDetailSpanClickListener?.onDetailClick(this@SettingPrivacyItem)
            }
        }

        viewDetail.setVisible(showDetail)
        mTitleShow.text = title

        // An absent subtitle leaves the inflated text unchanged and hides the view; an empty one
        // is set and hidden as well.
        subTitle?.let { mSubTitleShow.text = it }
        mSubTitleShow.setVisible(null != subTitle && !subTitle.isEmpty())

        // A missing permission_text keeps the label from the layout until setStateText replaces
        // it.
        statusText?.let { mStateShow.text = it }
    }

    interface OnDetailClickListener {
        fun onDetailClick(item: SettingPrivacyItem)
    }
}
