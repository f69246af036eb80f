/*
 * Dialog base that spans the screen width minus a fixed side inset and wraps its content height;
 * on a 360dp-wide screen the content is 290dp wide.
 */
package app.dj.playlist

import android.content.Context
import android.view.WindowManager
import app.widget.dialog.BaseDialog
import app.util3.ScreenUtils
import com.zaltatro.dj.R

open class FullWidthDialog(context: Context) : BaseDialog(context, R.style.FullWidthDialog) {
    init {
        val window = this.window!!
        // 35dp inset on both sides, the dialog takes the remaining width
        val padding = ScreenUtils.dp2px(context, 35f)
        // The inset is padding on the window's decor view, so the window itself stays full width.
        window.decorView.setPadding(padding, 0, padding, 0)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }
}
