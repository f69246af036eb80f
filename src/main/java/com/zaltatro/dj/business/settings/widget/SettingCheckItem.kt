/*
 * Implements a settings row with a title, an optional subtitle and a slide-style check box,
 * inflated from its own layout and configured from XML attributes. When the row is built with
 * attributes, tapping the box first notifies the plain click listener, then flips and refreshes
 * the box, then reports the new state to the check-changed listener. setChecked changes the box
 * without notifying either listener. Child view state is saved in a Bundle nested under this
 * view's own id. The box's original vertical constraints are recorded at inflation so that
 * centring it on the title can be undone.
 */
package com.zaltatro.dj.business.settings.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.TextView
import app.view.util.setVisible
import com.zaltatro.android.common.widget.KGSlideMenuSkinLayout
import com.zaltatro.dj.R

class SettingCheckItem @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    lateinit var mTitleShow: TextView
        private set
    lateinit var mSubTitleShow: TextView
        private set
    lateinit var mCheckBox: KGSlideMenuSkinLayout
        private set

    private var checkChangedListener: OnCheckChangedListener? = null
    private var clickListener: OnClickListener? = null
    /**
     * Hold the box's topToTop and bottomToBottom from the inflated layout, read in initView, so
     * setCheckCenterAlignOfTitle(false) can restore them; UNSET is only the value before
     * inflation.
     */
    private var defaultCheckTop = LayoutParams.UNSET
    private var defaultCheckBottom = LayoutParams.UNSET

    init {
        initView()
        if (null != attrs) {
            parseAttributes(context!!, attrs)
        }
    }

    /**
     * Reads the Bundle that dispatchSaveInstanceState stored under this view's id and hands its
     * nested array to the children. If the container is null or holds no Bundle at that id, the
     * children are not restored at all.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        val stateSaver = container?.get(id) as? Bundle ?: return

        super.dispatchRestoreInstanceState(
            stateSaver.getSparseParcelableArray(
                TAG_SETTING_CHECK_ITEM
            )
        )
    }

    /**
     * Children save into a private array instead of the shared container, so several instances of
     * this row, whose children share the same ids, do not overwrite each other's state. The whole
     * array is stored under this view's id, so each instance needs a distinct id or the last save
     * wins.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        val array = SparseArray<Parcelable>()
        super.dispatchSaveInstanceState(array)

        val stateSaver = Bundle()
        stateSaver.putSparseParcelableArray(TAG_SETTING_CHECK_ITEM, array)

        container.put(id, stateSaver)
    }

    fun setCheckCenterAlignOfTitle(centerAlign: Boolean) {
        // Constraining the box's top and bottom to the title centres it vertically on the title.
        // Passing false restores the constraints from the inflated layout.
        val param = mCheckBox.layoutParams as LayoutParams
        param.topToTop = if (centerAlign) mTitleShow.id else defaultCheckTop
        param.bottomToBottom = if (centerAlign) mTitleShow.id else defaultCheckBottom
        mCheckBox.layoutParams = param
    }

    /**
     * Unlike a tap on the box, this calls neither the click listener nor the check-changed
     * listener.
     */
    fun setChecked(checked: Boolean) {
        mCheckBox.setChecked(checked)
        mCheckBox.refresh()
    }

    fun setOnCheckBoxClickListener(listener: OnClickListener) {
        this.clickListener = listener
    }

    fun setOnCheckChangedListener(callback: OnCheckChangedListener) {
        this.checkChangedListener = callback
    }

    fun setSubTitle(subTitle: String) {
        mSubTitleShow.text = subTitle
    }

    fun setTitle(title: String) {
        mTitleShow.text = title
    }

    /**
     * Must run before parseAttributes, which writes into the views found here. It also records the
     * box's default constraints.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.setting_check_item, this)
        mTitleShow = findViewById<TextView>(R.id.tv_title_show)!!
        mSubTitleShow = findViewById<TextView>(R.id.tv_sub_title)!!
        mCheckBox = findViewById<KGSlideMenuSkinLayout>(R.id.cb_check_box)!!
        val checkParams = mCheckBox.layoutParams as LayoutParams
        defaultCheckTop = checkParams.topToTop
        defaultCheckBottom = checkParams.bottomToBottom
    }

    val isChecked: Boolean
        get() = mCheckBox.isChecked()

    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        val ta =
            getContext().obtainStyledAttributes(attrs, R.styleable.SettingCheckItem)

        val title = ta.getText(R.styleable.SettingCheckItem_title_show)
        val subTitle = ta.getText(R.styleable.SettingCheckItem_sub_title)
        val showSubTitle = ta.getBoolean(R.styleable.SettingCheckItem_need_show_sub_title, true)

        val checkStatus = ta.getBoolean(R.styleable.SettingCheckItem_box_check_status, false)
        ta.recycle()

        mTitleShow.text = title
        mSubTitleShow.text = subTitle
        // The subtitle shows only if need_show_sub_title (default true) allows it and the text is
        // non-empty. For example, leaving sub_title unset hides it even when the flag is true.
        mSubTitleShow.setVisible(showSubTitle && !subTitle.isNullOrEmpty())
        mCheckBox.setChecked(checkStatus)

        // Attached only when the view is built with attributes, so a row created in code without
        // them never toggles on tap. The new state is the inverse of the current one: a checked
        // box becomes unchecked, and the listener receives false.
        mCheckBox.setOnClickListener {
            clickListener?.onClick(it)
            val checked = !mCheckBox.isChecked
            mCheckBox.setChecked(checked)
            mCheckBox.refresh()
            checkChangedListener?.onCheckChanged(this@SettingCheckItem, checked)
        }
    }

    interface OnCheckChangedListener {
        fun onCheckChanged(item: SettingCheckItem, isCheck: Boolean)
    }

    companion object {
        private const val TAG_SETTING_CHECK_ITEM = "SettingCheckItem"
    }
}
