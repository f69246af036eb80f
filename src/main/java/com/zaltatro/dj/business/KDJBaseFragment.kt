/*
 * Common fragment base that paints the root view with a dark background and releases per-view
 * resources when the view is destroyed. Subscriptions added to destroySubscriptions are cleared,
 * and clearCache runs, which subclasses override.
 */
package com.zaltatro.dj.business

import android.graphics.Color
import app.framework.api.ViewSource
import com.zaltatro.dj.main.DJBaseFragment
import rx.subscriptions.CompositeSubscription
import java.util.HashMap

/**
 * 框架基类
 */
open class KDJBaseFragment : DJBaseFragment() {

    var cacheMap: HashMap<Any, Any>? = null
    /**
     * Created lazily on first access. The clear in onDestroyView unsubscribes its members but
     * leaves it usable for the next view.
     */
    private val destroyCompositeSubscription: CompositeSubscription by lazy {
        CompositeSubscription()
    }

    open fun getBackgroundColor() = Color.parseColor("#16181E")


    override fun onViewSource(source: ViewSource?) {
        super.onViewSource(source)
        source?.getView()?.setBackgroundColor(getBackgroundColor())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getDestroySubscriptions().clear()
        clearCache()
    }

    protected open fun clearCache() {
        cacheMap?.clear()
    }

    protected val destroySubscriptions: CompositeSubscription
        get() = destroyCompositeSubscription

    @JvmName("destroySubscriptionsValue")
    protected fun getDestroySubscriptions(): CompositeSubscription {
        return destroyCompositeSubscription
    }


}
