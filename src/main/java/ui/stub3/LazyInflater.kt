/*
 * Defers inflating a ViewStub until inflatedViewNonNull is read or the stub is inflated elsewhere.
 * The stub's inflate listener stores the view and calls the constructor's callback. Before that,
 * setVisibility does nothing and findViewById returns null.
 */
package ui.stub3

import android.view.View
import android.view.ViewStub

/**
 * 布局延迟加载
 */
class LazyInflater(val viewStub: ViewStub, onInflated: ((View) -> Unit)?) {

    var onInflated: ((View) -> Unit)? = onInflated
        private set

    private var inflatedView: View? = null

    val isInflated: Boolean
        get() = inflatedView != null

    val inflatedViewNonNull: View
        get() {
            // A ViewStub inflates only once, so later reads return the stored view.
            if (!isInflated) {
                inflatedView = viewStub.inflate()
            }
            return inflatedView!!
        }

    init {
        viewStub.setOnInflateListener { stub, inflated ->
            this@LazyInflater.inflatedView = inflated
            onInflated?.invoke(inflated)
        }
    }

    fun setVisibility(visibility: Int) {
        inflatedView?.visibility = visibility
    }

    fun <T : View> findViewById(id: Int): T? {
        return inflatedView?.findViewById<T?>(id)
    }
}
