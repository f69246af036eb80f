/*
 * Load-state pager with three pages (loading, empty, error) whose icon, text and action button
 * come from XML attributes and setters. Each page's values live in a PageParam. A setter stores
 * the new value and, if that page's holder is already inflated, writes it to the matching child
 * view at once. Pages inflated later get their values from inflate listeners registered on the
 * superclass in initAttributes, which apply the params and then forward to any caller listener.
 * The override setters therefore store caller listeners locally rather than replacing those
 * registrations.
 */
package com.zaltatro.dj.ui.widget.load

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.IdRes
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.dj.R

class CommonLoadPagerView : LoadStatePagerView {
    /**
     * Assigned in initAttributes from the constructor, so the setters can be used once
     * construction completes.
     */
    private lateinit var loadingParam: PageParam
    private lateinit var emptyParam: PageParam
    private lateinit var errorParam: PageParam

    /**
     * Caller-supplied listeners, invoked after the matching PageParam has been applied to the new
     * page.
     */
    private var emptyListener2: PageInflateListener? = null
    private var errorListener2: PageInflateListener? = null
    private var loadingListener: PageInflateListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(context, attrs)
    }


    /**
     * pageHolders must contain a holder under each state key; the !! throws otherwise.
     */
    fun setErrorIcon(mErrIcon: Drawable?) {
        errorParam.icon = mErrIcon
        setImageOf(pageHolders[ERROR_STATE]!!, ID_ERROR_ICON, errorParam.icon)
    }

    fun setErrorTipText(title: String?) {
        errorParam.title = title
        setTextOf(pageHolders[ERROR_STATE]!!, ID_PAGE_TIP, errorParam.title)
    }

    /**
     * The tip field holds the button label; a null or empty label sets the text to "" and hides
     * the button, e.g. "" gives GONE.
     */
    fun setErrorButtonStyle(label: String?) {
        errorParam.tip = label
        setTextOf(pageHolders[ERROR_STATE]!!, ID_BT_ACTION, errorParam.tip)
        setVisibilityOf(pageHolders[ERROR_STATE]!!, ID_BT_ACTION, !TextUtils.isEmpty(label))
    }

    fun setEmptyIcon(mErrIcon: Drawable?) {
        emptyParam.icon = mErrIcon
        setImageOf(pageHolders[EMPTY_STATE]!!, ID_EMPTY_ICON, emptyParam.icon)
    }

    fun setEmptyTipText(title: String?) {
        emptyParam.title = title
        setTextOf(pageHolders[EMPTY_STATE]!!, ID_EMPTY_TIP, emptyParam.title)
    }

    fun setEmptyButtonStyle(label: String?) {
        emptyParam.tip = label
        setTextOf(pageHolders[EMPTY_STATE]!!, ID_EMPTY_BT_ACTION, emptyParam.tip)
        setVisibilityOf(pageHolders[EMPTY_STATE]!!, ID_EMPTY_BT_ACTION, !TextUtils.isEmpty(label))
    }

    /**
     * The listener is attached to the action button only if the error page is already inflated.
     */
    fun setErrorButtonClick(listener: View.OnClickListener?) {
        errorParam.setButtonClickListener(listener)
        setClickOf(pageHolders[ERROR_STATE]!!, ID_BT_ACTION, listener)
    }

    fun setEmptyButtonClick(listener: View.OnClickListener?) {
        emptyParam.setButtonClickListener(listener)
        setClickOf(pageHolders[EMPTY_STATE]!!, ID_EMPTY_BT_ACTION, listener)
    }

    /**
     * set the text that Loading state text
     *
     * @param title
     */
    fun setLoadingTipText(title: String?) {
        // Stored for later inflation, and written to the loading text view now if that page
        // exists.
        loadingParam.title = title
        setTextOf(pageHolders[LOADING_STATE]!!, ID_LOADING_TXT, loadingParam.title)
    }

    /**
     * Captured here so the wrapper registered in initAttributes can forward to it after setting
     * the loading text.
     */
    override fun setOnLoadingViewInflateListener(inflateListener: PageInflateListener) {
        loadingListener = inflateListener
    }


    override fun setOnEmptyViewInflateListener(inflateListener: PageInflateListener) {
        emptyListener2 = inflateListener
    }

    override fun setOnErrorViewInflateListener(inflateListener: PageInflateListener) {
        errorListener2 = inflateListener
    }

    /**
     * T is inferred from the call site, so one helper serves TextView, ImageView and plain View
     * lookups.
     */
    private fun <T : View?> findChild(parent: View, id: Int): T? {
        return parent.findViewById(id)
    }

    private fun setViewVisible(v: View, visible: Boolean) {
        v.visibility = if (visible) VISIBLE else GONE
    }


    /**
     * Only a non-null icon and a non-empty title or tip overwrite what the layout already shows. A
     * non-empty tip also makes its view visible, while an empty tip leaves the button's visibility
     * as the layout defines it.
     */
    private fun applyPageParam(
        dataSource: PageParam,
        mIconView: ImageView?,
        mTitleView: TextView?,
        mTipView: TextView?
    ) {
        val icon = dataSource.icon
        if (null != icon && mIconView != null) {
            mIconView.setImageDrawable(icon)
        }
        val title = dataSource.title
        if (!TextUtils.isEmpty(title) && mTitleView != null) {
            mTitleView.text = title
        }
        val tip = dataSource.tip
        if (!TextUtils.isEmpty(tip)) {
            mTipView?.text = tip
            mTipView?.let {
                setViewVisible(
                    it,
                    true
                )
            }
        }
    }

    /**
     * No-op until the page is inflated. A null text clears the view to "".
     */
    private fun setTextOf(holder: PageHolder, @IdRes id: Int, text: String?) {
        if (holder.isInflated) {
            val view = findChild<TextView>(holder.view!!, id)
            view?.text = text ?: ""
        }
    }

    private fun setImageOf(holder: PageHolder, @IdRes id: Int, image: Drawable?) {
        if (holder.isInflated) {
            val view = findChild<ImageView>(holder.view!!, id)
            view?.setImageDrawable(image)
        }
    }

    private fun setVisibilityOf(holder: PageHolder, @IdRes id: Int, visible: Boolean) {
        if (holder.isInflated) {
            val view = findChild<View>(holder.view!!, id)
            view?.visibility = if (visible) VISIBLE else GONE
        }
    }

    private fun setClickOf(holder: PageHolder, @IdRes id: Int, listener: View.OnClickListener?) {
        if (holder.isInflated) {
            val view = findChild<View>(holder.view!!, id)
            view?.setOnClickListener(listener)
        }
    }

    /**
     * Reads the styleable attributes into the three params. Missing values stay null, except the
     * error button label, which falls back to bt_retry_text.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CommonLoadPagerView)

        loadingParam = PageParam().apply {
            title = a.getString(R.styleable.CommonLoadPagerView_loading_tip_text)
        }

        emptyParam = PageParam().apply {
            icon = a.getDrawable(R.styleable.CommonLoadPagerView_empty_icon)
            title = a.getString(R.styleable.CommonLoadPagerView_empty_tip_text)
            tip = a.getString(R.styleable.CommonLoadPagerView_empty_action_text)
        }

        errorParam = PageParam().apply {
            icon = a.getDrawable(R.styleable.CommonLoadPagerView_error_icon)
            title = a.getString(R.styleable.CommonLoadPagerView_error_tip_text)
            // hasValue separates a missing attribute from one that is present, so only a missing
            // one gets the retry default.
            tip = if (a.hasValue(R.styleable.CommonLoadPagerView_error_action_text))
                a.getString(R.styleable.CommonLoadPagerView_error_action_text) else context.getString(
                R.string.bt_retry_text
            )
        }

        // The TypedArray must not be read after recycle, so every attribute read happens above.
        a.recycle()

        // Sets the loading text only when a title is non-empty, keeping the layout's own text
        // otherwise, then forwards to the caller's listener.
        super.setOnLoadingViewInflateListener(object : PageInflateListener {
            override fun onPageInflated(key: Int, view: View) {
                if (!TextUtils.isEmpty(loadingParam.title)) {
                    val mTitleView = findChild<TextView>(view, ID_LOADING_TXT)
                    mTitleView?.text = loadingParam.title
                }
                loadingListener?.onPageInflated(key, view)
            }
        })
        // Applies emptyParam to the empty page's icon, tip and button before forwarding.
        super.setOnEmptyViewInflateListener(object : PageInflateListener {
            override fun onPageInflated(key: Int, view: View) {
                applyPageParam(
                    emptyParam,
                    findChild(view, ID_EMPTY_ICON),
                    findChild(view, ID_EMPTY_TIP),
                    findChild(
                        view,
                        ID_EMPTY_BT_ACTION
                    )
                )
                emptyListener2?.onPageInflated(key, view)
            }
        })
        // Same as the empty page, but with errorParam and the error page's view ids.
        super.setOnErrorViewInflateListener(object : PageInflateListener {
            override fun onPageInflated(key: Int, view: View) {
                applyPageParam(
                    errorParam,
                    findChild(view, ID_ERROR_ICON),
                    findChild(view, ID_PAGE_TIP),
                    findChild(
                        view,
                        ID_BT_ACTION
                    )
                )
                errorListener2?.onPageInflated(key, view)
            }
        })
    }


    /**
     * Mutable holder for one page's icon, title and button label, shared by the setters and the
     * inflate wrappers.
     */
    class PageParam {
        // state icon
        var icon: Drawable? = null
        // state text title
        var title: String? = null
        // button state text
        var tip: String? = null

        fun setButtonClickListener(listener: View.OnClickListener?) {}
    }

    /**
     * The state keys index pageHolders; the ids name the child views looked up inside each
     * inflated page.
     */
    companion object {
        // keys of the page holders
        private const val LOADING_STATE = 0
        private const val EMPTY_STATE = 1
        private const val ERROR_STATE = 2

        // view ids inside the state pages
        private const val ID_EMPTY_BT_ACTION = R.id.load_pager_empty_action
        private const val ID_EMPTY_ICON = R.id.load_pager_empty_icon
        private const val ID_EMPTY_TIP = R.id.load_pager_empty_tip
        private const val ID_BT_ACTION = R.id.load_pager_action
        private const val ID_ERROR_ICON = R.id.load_pager_error_icon
        private const val ID_PAGE_TIP = R.id.load_pager_tip
        private const val ID_LOADING_TXT = R.id.load_pager_loading_text
    }
}
