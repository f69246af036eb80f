/*
 * Builds a focusable popup with a transparent background. Its touch interceptor dismisses the
 * popup when a touch lands outside its window. The constructor calls setup, which installs the
 * interceptor and allows outside touches before calling update.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow

@SuppressLint("ClickableViewAccessibility")
open class DropdownPopup(contentView: View, width: Int, height: Int) : PopupWindow(contentView, width, height) {

  private var dismissOnOutside = true

  private var dismissOnDown = false

  private var outsideTouchable = true

  /**
   * Returning false lets every event go on to the popup's normal handling, even after a dismiss.
   */
  private val touchListener = View.OnTouchListener { view, event ->
    if (outsideTouchable) {
      when (event.actionMasked) {
        MotionEvent.ACTION_OUTSIDE -> {
          dismiss()
        }
      }
    }
    if (dismissOnDown) {
      when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> dismiss()
      }
    }
    false
  }

  init {
    setup()
  }

  fun setup() {

    isFocusable = true
    isTouchable = true
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    setTouchInterceptor(touchListener)
    setOutsideTouchAllowed(true)
    update()
  }

  /**
   * Keeps the framework's outside-touch flag and the interceptor's own flag in step. With false,
   * the interceptor ignores ACTION_OUTSIDE.
   */
  fun setOutsideTouchAllowed(allowed: Boolean) {
    isOutsideTouchable = allowed
    this.outsideTouchable = allowed
  }

}
