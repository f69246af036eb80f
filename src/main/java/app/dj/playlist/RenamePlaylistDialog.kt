/*
 * Playlist rename dialog built on the create-playlist dialog, which prefills the current name. On
 * confirm it checks login first, then checks the trimmed name for emptiness, then for uniqueness,
 * then checks the network, before sending the rename. On a success status it closes, posts a
 * PlaylistEnvelope on the EventBus and shows a toast. On a failure status or an error it stays
 * open and only shows a toast.
 */
package app.dj.playlist

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.dj.network.ThreadSchedulerTransformer
import f.j.d.net.bean.DataHttpInfo
import app.playlist.model.PlaylistEnvelope
import app.util.NetworkUtils
import app.util.ToastUtils
import app.util3.UserSession
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.R
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import com.zaltatro.dj.data.response.ModifyPlaylistResp
import de.greenrobot.event.EventBus
import rx.functions.Action1

class RenamePlaylistDialog  (context: Context, private val platform: Int, private val listId: Long, originName: String) :
    CreatePlayListDialog(context), View.OnClickListener {
    init {
        edtName.setText(originName)
        // Puts the cursor after the prefilled name, so typing appends to it.
        edtName.setSelection(originName.length)
        findViewById<TextView>(R.id.tv_dialog_title)!!.setText("修改歌单")
    }

    private fun submitPlaylistName(name: String) {
        // Each check uses the trimmed name, and the rename sends it too: "  Rock  " is checked and
        // sent as "Rock".
        if (TextUtils.isEmpty(name.trim())) ToastUtils.postShortText(context, "歌单名不能为空") else if (CloudPlayListManager.containsPlaylistName(name.trim())) ToastUtils.postShortText(
            context,
            "歌单名已存在"
        ) else if (!NetworkUtils.isNetworkAvailable(context)) ToastUtils.showShortRes(context, R.string.network_error_msg) else CloudPlayListManager.renamePlaylist(
            platform, listId, name.trim())
            .compose(ThreadSchedulerTransformer<DataHttpInfo<ModifyPlaylistResp>>())
            .subscribe(
                { response ->
                    if (response.isStatusSuccess) {
                        dismiss()
                        EventBus.getDefault()
                            .post(
                                PlaylistEnvelope.ofOffline(
                                    response.data.playlistInfo
                                )
                            )
                        ToastUtils.postShortText(KGCommonApplication.getContext(), "修改歌单成功")
                    } else ToastUtils.postShortText(KGCommonApplication.getContext(), "修改歌单失败")
                },
                ErrorHandler)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.cancel) {
            dismiss()
        } else if (v.id == R.id.confirm) {
            // Login is checked before any name check, so a logged-out user sees only that toast.
            if (!UserSession.isLoggedIn()) ToastUtils.postShortText(context, "未登录") else submitPlaylistName(
                edtName.text.toString()
            )
        }
    }

    /**
     * Handles request errors with a stack trace and a toast; the dialog is not dismissed.
     */
    private object ErrorHandler : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            throwable.printStackTrace()
            ToastUtils.postShortText(KGCommonApplication.getContext(), "网络请求失败")
        }
    }
}
