/*
 * Asks for the youth-mode password and, once the server accepts it, lifts the current restriction.
 * The confirm button hides the keyboard and sends the typed text through YouthModeApi. A
 * successful reply resets the stored usage time to zero and, at night, sets the exemption deadline
 * so the night level stops applying until 06:00.
 */
package app.config2

import rx.Subscriber
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.dj.youthmode.YouthModeApi
import f.j.d.net.bean.HttpResponse2
import app.prefs.music.YoungModePrefs
import app.ui.dialog.ViewCacheDialog
import app.util3.KeyboardUtil
import app.util3.showToast
import com.zaltatro.dj.R
import com.zaltatro.dj.ui.widget.PasswordEditText
import com.zaltatro.dj.ui.widget.PressTextView

class YouthPasswordDialog(context: Context) : ViewCacheDialog(context) {
    /**
     * Hides the keyboard after closing, so every close path, including success and cancel,
     * releases the password field.
     */
    override fun dismiss() {
        super.dismiss()
        KeyboardUtil.clearFocusAndHideView(findViewById<PasswordEditText>(R.id.edit_pwd))
    }

    override fun createContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_youth_mode_open_2, null)
    }

    fun clearPassword() {
        findViewById<PasswordEditText>(R.id.edit_pwd)?.setText("")
    }

    /**
     * Picks the tip text by whether the current hour falls in the night window used by
     * YoungModeManager.
     */
    fun refreshTipText() {
        if (YoungModeManager.isNightTime()) {
            findViewById<TextView>(R.id.young_mode_tip)!!.text = context.getString(R.string.tip_under_fifteen_not_open)
        } else {
            findViewById<TextView>(R.id.young_mode_tip)!!.text = context.getString(R.string.tip_open_young_mode)
        }
    }

    private fun verifyPassword() {
        val editText = findViewById<PasswordEditText>(R.id.edit_pwd)
        val password = editText!!.text.toString()
        YouthModeApi.verifyPassword(password).subscribe(object : Subscriber<HttpResponse2<String>>() {
            override fun onCompleted() {

            }

            override fun onNext(info: HttpResponse2<String>) {
                // A reply that carries an error means the password was rejected, and the dialog
                // stays open for another try.
                if (info.hasError()) {
                    showToast("密码错误")
                } else {
                    if (YoungModeManager.isNightTime()) {
                        YoungModeManager.scheduleRecheck()
                    }
                    // Zeroing the usage makes hasExceededLimit return false, so level 1 clears as
                    // well.
                    YoungModePrefs.getInstance().setYoungModeTimeLength(0)
                    dismiss()
                }
            }

            // A network failure only shows a toast and leaves the dialog open.
            override fun onError(e: Throwable) {
                showToast("网络异常")
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<PressTextView>(R.id.btn_ok)!!.setOnClickListener {
            KeyboardUtil.clearFocusAndHideView(findViewById<PasswordEditText>(R.id.edit_pwd))
            verifyPassword()
        }

        findViewById<TextView>(R.id.btn_cancel)!!.setOnClickListener {
            dismiss()
        }
    }
}
