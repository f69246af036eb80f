/*
 * Login prompt dialog built from dialog_positive, with highlighted, scrollable text, a positive
 * button and a cancel button. Showing the dialog and tapping the positive button each report a
 * statistics event with a fixed label. The positive listener runs before the dialog dismisses
 * itself. Unlike ConfirmDialog, it has no title and sizes its content from init.
 */
package app.mine.invite

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import app.dialog2.BaseDialog
import app.dialog2.OptionItem
import app.framework.util.ViewUtil
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.SystemUtils
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.studio.autoupdate.R
import kotlin.math.min

class PositiveDialog(
    context: Context,
    text: String,
    private val onPositiveClick: View.OnClickListener
) : BaseDialog(context, R.style.Theme_Dialog), View.OnClickListener {
    private var positiveView: View
    private var contentView: TextView

    init {
        findViewById<View>(R.id.cancel)!!.setOnClickListener(this)
        positiveView = findViewById<View>(R.id.positiveBtn)!!
        positiveView.setOnClickListener(this)
        contentView = findViewById<TextView>(R.id.content_text)!!
        contentView.text = InviteDialogHelper.highlightText(text)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // The view is limited to 38% of the screen height (760px on a 2000px screen), on top of
        // the 100dp cap applied after layout.
        contentView.maxHeight = (SystemUtils.getScreenHeight(this.context) * 0.38f).toInt()
        contentView.movementMethod = ScrollingMovementMethod()

        // Once the view is measured, its height becomes the smaller of the text's full height at
        // 1.3 line spacing and 100dp; longer text scrolls through the movement method.
        ViewUtil.runWhenLaidOut(contentView, object : Runnable {
            override fun run() {
                val staticLayout = StaticLayout(
                    contentView.text,
                    contentView.paint,
                    contentView.measuredWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.3f,
                    0f,
                    true
                )
                val p = contentView.layoutParams
                p.height = min(staticLayout.height, SystemUtils.dpToPx(100f))
                contentView.requestLayout()
            }
        })
    }

    override fun getBodyLayoutRes(): Int = R.layout.dialog_positive

    /**
     * Options are ignored.
     */
    override fun addOption(optionItem: OptionItem) {

    }

    override fun show() {
        super.show()
        StatisticsReporter.report(AbsFunctionTask(PageEvent.DJ_INVITE_EXPOSE).setFt("立即登录"))
    }

    override fun onClick(view: View) {
        // Only these two ids are handled, so other clicks do nothing.
        if (view.id == R.id.positiveBtn) {
            StatisticsReporter.report(AbsFunctionTask(PageEvent.DJ_INVITE_CLICK).setFt("立即登录"))
            onPositiveClick.onClick(view)
            dismiss()
        } else if (view.id == R.id.cancel) {
            dismiss()
        }
    }
}
