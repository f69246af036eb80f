/*
 * Builds the service-stop notice popup. createBodyView inflates the message area for the parent
 * class, and init then fills in the title, button labels and message text.
 */
package app.dialog.privacy

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.dialog2.PopDialog
import app.util.SystemUtils
import com.zaltatro.dj.R

/**
 * 停服公告弹窗
 */
class PrivacyNoticeDialog(context: Context, message: CharSequence) : PopDialog(context) {
    // 由父类构造时调用 createBodyView() 赋值
    private lateinit var messageView: TextView

    override fun createBodyView(): View {
        val bodyView = LayoutInflater.from(context).inflate(R.layout.view_privacy_notice_dialog_view, null)
        messageView = bodyView.findViewById<TextView>(R.id.msg_tv)!!
        // Caps the message at 38% of screen height, for example 760 px on a 2000 px screen.
        // LinkMovementMethod lets longer text scroll and makes its links clickable.
        messageView.maxHeight = (SystemUtils.getScreenHeight(context) * 0.38f).toInt()
        messageView.movementMethod = LinkMovementMethod()
        return bodyView
    }

    override fun getBodyLayoutRes(): Int {
        return R.layout.padding_dark_bg_title_two_button_layout
    }

    init {
        titleView.text = "停服公告"
        positiveButton.text = "前往示例播放器APP"
        negativeButton.text = "明白了"
        setAutoDismiss(true)
        // Touching outside the dialog does not close it, so the user has to respond through its
        // controls.
        setCanceledOnTouchOutside(false)
        messageView.text = message
        messageView.movementMethod = LinkMovementMethod.getInstance()
    }
}
