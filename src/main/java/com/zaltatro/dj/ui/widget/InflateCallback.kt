/*
 * Wraps an optional ViewStub.OnInflateListener as a (View) -> Unit function, passing the
 * LazyInflater's stub along with the inflated view.
 */
package com.zaltatro.dj.ui.widget

import android.view.View
import android.view.ViewStub
import ui.stub3.LazyInflater

class InflateCallback(private val inflateListener: ViewStub.OnInflateListener?, private val inflater: LazyInflater) :
    Function1<View, Unit> {

    override fun invoke(view: View) {
        inflate(view)
    }

    fun inflate(view: View) {
        inflateListener?.onInflate(inflater.viewStub, view)
    }

}
