/*
 * Shows a dialog that offers to open youth mode. The OK button only closes it. The open button
 * closes it and then either starts youth mode through the navigator for a logged-in user or sends
 * the user to login.
 */
package app.config2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.dialog.ViewCacheDialog
import app.util3.ActivityNavigator
import app.util3.UserSession
import com.zaltatro.dj.R
import com.zaltatro.dj.ui.widget.PressTextView

class OpenYouthModeDialog(context: Context) : ViewCacheDialog(context) {
    override fun createContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_youth_mode_open, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<PressTextView>(R.id.btn_ok)!!.setOnClickListener {
            dismiss()
        }

        // Both branches dismiss first, so the dialog is gone before the next screen opens.
        findViewById<PressTextView>(R.id.tv_open_youth_mode)!!.setOnClickListener {
            if (UserSession.isLoggedIn()) {
                dismiss()
                ActivityNavigator.openYoungModeOrLogin(context)
            } else {
                dismiss()
                ActivityNavigator.openLogin(context)
            }
        }
    }
}
