/*
 * Confirmation dialog built from dialog_confirm with highlighted, scrollable content, and it
 * cannot be cancelled by the back key or an outside touch. setPositiveText also sets the tracking
 * text, and show and the positive click report expose and click events only when that text is
 * non-empty. After creation, the content height is capped once the view is laid out.
 */
package app.mine.invite

import android.content.Context
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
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
import com.zaltatro.uilib.widget.button.imagebutton.KGUIButton
import com.studio.autoupdate.R
import kotlin.math.min

class ConfirmDialog(
    context: Context,
    text: String,
    private val onPositiveClick: View.OnClickListener
) : BaseDialog(context, R.style.Theme_Dialog), View.OnClickListener {
    private var positiveButton: KGUIButton
    private var titleView: TextView
    private var contentView: TextView
    /**
     * This stays empty until setPositiveText is called, and while it is empty no statistics are
     * reported.
     */
    private var trackText = ""

    init {
        // Each !! throws at construction if the body layout lacks that id.
        findViewById<View>(R.id.cancel)!!.setOnClickListener(this)
        positiveButton = findViewById<KGUIButton>(R.id.positiveBtn)!!
        positiveButton.setOnClickListener(this)
        titleView = findViewById<TextView>(R.id.title)!!
        contentView = findViewById<TextView>(R.id.content_text)!!

        contentView.text = InviteDialogHelper.highlightText(text)
        contentView.movementMethod = ScrollingMovementMethod()

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun getBodyLayoutRes(): Int = R.layout.dialog_confirm

    /**
     * Options are ignored, so the dialog only uses its two fixed buttons.
     */
    override fun addOption(optionItem: OptionItem) {
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    override fun show() {
        super.show()
        if (!TextUtils.isEmpty(trackText)) {
            StatisticsReporter.report(AbsFunctionTask(PageEvent.DJ_INVITE_EXPOSE).setFt(trackText))
        }
    }

    fun setPositiveText(btnText: String) {
        positiveButton.text = btnText
        trackText = btnText
    }

    override fun onClick(view: View) {
        // The listener runs before dismiss, and the dialog closes whatever the listener does.
        if (view.id == R.id.positiveBtn) {
            if (!TextUtils.isEmpty(trackText)) {
                StatisticsReporter.report(AbsFunctionTask(PageEvent.DJ_INVITE_CLICK).setFt(trackText))
            }
            onPositiveClick.onClick(view)
            dismiss()
        } else if (view.id == R.id.cancel) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Measures the full text at the view's width with 1.3 line spacing, then sets the height
        // to the smaller of that and 100dp. For example, with 100dp = 300px, text 250px tall keeps
        // 250px, while text 400px tall gets 300px and scrolls.
        ViewUtil.runWhenLaidOut(contentView, object : Runnable {
            override fun run() {
                val staticLayout = StaticLayout(
                    contentView.text, contentView.paint,
                    contentView.measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1.3f, 0f, true
                )
                val p = contentView.layoutParams
                p.height = min(staticLayout.height, SystemUtils.dpToPx(100f))
                contentView.requestLayout()
            }
        })
    }
}
