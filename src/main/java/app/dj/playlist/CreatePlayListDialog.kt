/*
 * Dialog that asks for a playlist name and submits it through CloudPlayListManager. A TextWatcher
 * cuts input back to maxNameLength characters. Before the request, the confirm button runs login,
 * fast-click, empty, duplicate-name and network checks. During the request a progress dialog is
 * shown when the host context is a KGDJBaseFragmentActivity, and both result callbacks dismiss it
 * along with this dialog. On success a PlaylistEnvelope is posted on the default EventBus and a
 * statistics event is reported.
 */
package app.dj.playlist

import com.zaltatro.dj.R
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.LogUtils
import app.util.NetworkUtils
import app.util.ToastUtils
import app.playlist.model.PlaylistEnvelope
import app.dj.network.ThreadSchedulerTransformer
import app.util3.KeyboardUtil
import app.util3.UserSession
import app.framework.util.ViewUtil
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import com.zaltatro.dj.main.KGDJBaseFragmentActivity
import de.greenrobot.event.EventBus

open class CreatePlayListDialog(context: Context) :
    FullWidthDialog(context),
    View.OnClickListener {
    lateinit var edtName: EditText

    val maxNameLength = 30
    /**
     * Set when the watcher has cut excess text, so that a toast is shown; beforeTextChanged clears
     * it at the start of every edit.
     */
    private var suppressTextWatcher: Boolean = false
    private val nameTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.length <= maxNameLength) {
                return
            }
            if (LogUtils.toastEnabled) {
                LogUtils.debug("dev_edt", "after: $s")
            }

            // The listener is detached while deleting and moving the caret, because s.delete would
            // otherwise call afterTextChanged again from inside itself.
            edtName.removeTextChangedListener(this)

            val value = s.toString()

            // drop the characters typed beyond the limit, ending at the caret
            val overLength = value.length - maxNameLength
            if (overLength > 0) {
                val selectionEndIndex = edtName.selectionStart
                // Example with a limit of 30: pasting 5 characters so that the caret ends at 20
                // gives length 35, overLength 5 and startIndex 15, so characters 15 to 20 are
                // removed. If the caret sits before overLength, nothing is deleted but the flag is
                // still set.
                val startIndex = selectionEndIndex - overLength
                if (startIndex >= 0 && startIndex < selectionEndIndex) {
                    s.delete(startIndex, selectionEndIndex)
                }

                edtName.setSelection(s.length)
                suppressTextWatcher = true
            }

            edtName.addTextChangedListener(this)
            if (suppressTextWatcher) {
                ToastUtils.postShortText(this@CreatePlayListDialog.context, "输入字数超过限制")
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            suppressTextWatcher = false
            if (LogUtils.toastEnabled) {
                LogUtils.debug("dev_edt", "before: $s")
            }

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }
    /**
     * Kept as passed in, so the KGDJBaseFragmentActivity checks test the original context and not
     * the dialog's own context.
     */
    private val hostContext: Context = context

    init {
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // Inflated without a parent, so the full-width, wrap-content layout params are given to
        // setContentView directly.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_define_playlist, null)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(root, params)
        root.findViewById<View>(R.id.cancel)!!.setOnClickListener(this)
        root.findViewById<View>(R.id.confirm)!!.setOnClickListener(this)
        edtName = root.findViewById<View>(R.id.name) as EditText
        edtName.addTextChangedListener(nameTextWatcher)
    }

    override fun dismiss() {
        // Hides the soft keyboard before the dialog window goes away.
        KeyboardUtil.hideKeyboard(edtName)
        super.dismiss()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.cancel) {
            dismiss()
        } else if (v.id == R.id.confirm) {
            if (!UserSession.isLoggedIn()) {
                ToastUtils.postShortText(context, "未登录")
                return
            }
            // The raw text is passed on; createPlayList trims it for its checks and for the
            // request.
            createPlayList(edtName.text.toString())
        }

    }

    fun createPlayList(playlistName: String) {
        if (ViewUtil.isFastClick()) {
            return
        }
        if (TextUtils.isEmpty(playlistName.trim())) {
            ToastUtils.postShortText(context, "歌单名不能为空")
            return
        }

        if (CloudPlayListManager.containsPlaylistName(playlistName.trim())) {
            ToastUtils.postShortText(context, "歌单名已存在")
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortRes(context, R.string.err_no_network)
            return
        }
        if (hostContext is KGDJBaseFragmentActivity) {
            hostContext.showProgressDialog()
        }
        // The trimmed name is sent, but the statistics report below uses the untrimmed
        // playlistName.
        CloudPlayListManager.fetchPlaylistByName(playlistName.trim())
            .compose(ThreadSchedulerTransformer())
            .subscribe(
                { response ->
                    if (hostContext is KGDJBaseFragmentActivity) {
                        hostContext.dismissProgressDialog()
                    }
                    dismiss()
                    if (response.isStatusSuccess) {
                        EventBus.getDefault().post(PlaylistEnvelope.ofPlaylist(response.data.playlist))
                        ToastUtils.postShortText(KGCommonApplication.getContext(), "歌单创建成功")
                        StatisticsReporter.report(
                            AbsFunctionTask(PageEvent.CONFIRM_CREATE_PLAYLIST)
                                .setSpecial_name(playlistName)
                                .setSpecial_id(response.data.playlist.global_collection_id)
                        )
                    } else {
                        ToastUtils.postShortText(KGCommonApplication.getContext(), "歌单创建失败")
                    }
                },
                {
                    // The error path dismisses this dialog before the progress dialog, the reverse
                    // of the success path, and then shows a generic network-failure toast.
                    dismiss()
                    if (hostContext is KGDJBaseFragmentActivity) {
                        hostContext.dismissProgressDialog()
                    }
                    it.printStackTrace()
                    ToastUtils.postShortText(KGCommonApplication.getContext(), "网络请求失败")
                }
            )
    }

}
