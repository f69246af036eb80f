/*
 * Adds UGC songs to a playlist through UgcSongManager instead of the base AddToPlayListDialog
 * flow. It first checks the network and caps each call at 100 songs.
 */
package app.dj.playlist

import android.content.Context
import app.util.NetworkUtils
import app.util.ToastUtils
import app.player.scan.UgcSongManager
import app.callback.VoidCallback
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.mine.dialog.AddToPlayListDialog

class UgcAddToPlayListDialog(
    private val ctx: Context,
    private val ugcSongs: List<KGSong>,
    private val fo1: String,
    playList: List<DJCloudPlaylist>
) : AddToPlayListDialog(ctx, ugcSongs, playList, fo1, false) {
    override fun addToPlaylist() {
        if( !NetworkUtils.checkNetwork(context)) {
            return
        }

        if (ugcSongs.size > 100) {
            ToastUtils.postShortText(context, "一次收藏到歌单的歌曲不能超过100首")
            return
        }
        // The dialog is dismissed both by the VoidCallback, which also runs the inherited
        // callback, and by the trailing lambda.
        UgcSongManager.addSongs(
            ctx, ugcSongs, true, fo1, object: VoidCallback {
                override fun call() {
                    dismiss()
                    callback?.call()
                }
            }) {
            dismiss()
        }
    }
}
