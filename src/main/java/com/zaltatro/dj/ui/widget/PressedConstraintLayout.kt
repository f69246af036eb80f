/*
 * ConstraintLayout that dims itself to 0.3 alpha while pressed, selected or focused, and returns
 * to full opacity otherwise.
 */
package com.zaltatro.dj.ui.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet

class PressedConstraintLayout : ConstraintLayout {

    private var normalAlpha = 1F

    private var pressedAlpha = 0.3F

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private fun updateAlpha() {
        alpha = if (isPressed || isSelected || isFocused) pressedAlpha else normalAlpha
    }

    /**
     * The framework calls this on every pressed, selected or focused change, so alpha tracks state
     * without any touch handling here.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        updateAlpha()
    }
}
