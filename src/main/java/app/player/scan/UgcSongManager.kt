/*
 * Builds and recognizes the two shared-song playlist models, which are platform 2 plus a fixed
 * name, with source 10002 for the liked list and 10003 for the uploaded one. The getters prefer
 * the instances held by CloudSpecialListManager and fall back to new models. Add and delete send
 * requests through CloudSpecialListManager and report the outcome by toast and callbacks.
 * parseSong turns a JSON string into a KGSong with fixed source and type values.
 */
package app.player.scan

import rx.functions.Action1
import android.content.Context
import app.callback.VoidCallback
import app.dialog.message.MessageDialog
import app.media.CollectionUtils
import f.j.d.net.bean.HttpResponse2
import app.song.tags.SongDialogBuilder
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.rx.check.Preconditions
import app.util.ToastUtils
import app.util3.ActivityNavigator
import app.util3.SongJsonParser
import app.util3.UserSession
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.cloudlist.collect.CloudSpecialListManager
import com.zaltatro.dj.main.KGDJBaseFragmentActivity
import org.json.JSONObject

/**
 * UGC共享歌曲管理器
 *
 * 管理共享歌曲的添加、删除与解析
 */
object UgcSongManager {

    /**
     * 判断歌单是否为共享嗨曲歌单
     */
    fun isShareSongPlaylist(playlist: DJCloudPlaylist): Boolean {
        // The platform and one of the two exact names must both match, so models from
        // createUploadedPlaylist and createFavoritePlaylist always pass, while a platform-2 list
        // with any other name does not.
        return playlist.platform == 2 &&
                (playlist.name == "我喜欢的共享嗨曲" || playlist.name == "我上传的共享嗨曲")
    }

    /**
     * 创建"我上传的共享嗨曲"歌单模型
     */
    fun createUploadedPlaylist(): DJCloudPlaylist {
        return DJCloudPlaylist().apply {
            name = "我上传的共享嗨曲"
            platform = 2
            source = 10003
        }
    }

    /**
     * 获取收藏歌单（"我喜欢的共享嗨曲"）
     */
    fun getFavoritePlaylist(): DJCloudPlaylist {
        // While the manager holds no list, each call builds a new model and does not store it
        // back, so two calls can return different instances.
        return CloudSpecialListManager.favoritePlaylist ?: createFavoritePlaylist()
    }

    /**
     * 获取上传歌单（"我上传的共享嗨曲"）
     */
    fun getUploadedPlaylist(): DJCloudPlaylist {
        return CloudSpecialListManager.uploadedPlaylist ?: createUploadedPlaylist()
    }

    /**
     * 创建"我喜欢的共享嗨曲"歌单模型
     */
    fun createFavoritePlaylist(): DJCloudPlaylist {
        return DJCloudPlaylist().apply {
            name = "我喜欢的共享嗨曲"
            platform = 2
            source = 10002
        }
    }

    /**
     * 确认删除共享歌曲（带确认弹窗）
     */
    fun confirmDeleteSongs(
        context: Context,
        playlist: DJCloudPlaylist,
        kgsongs: List<KGSong>,
        onSuccess: () -> Unit
    ) {
        // The playlist must pass isShareSongPlaylist, and this check runs before any dialog is
        // built.
        Preconditions.checkArgument(isShareSongPlaylist(playlist))

        val builder = SongDialogBuilder(context)
            .setTitleText("提示")
            .setMessage("该歌曲将会下架，确定要删除吗？")
            .setPositiveText("确定")
            .setNegativeText("取消")

        builder.confirmListener = object : SongDialogBuilder.ConfirmListener {
            override fun onConfirm(dialog: MessageDialog) {
                // The dialog closes before the request starts. onSuccess runs only when the
                // response status is a success; a failed status or an error only shows a toast.
                dialog.dismiss()
                CloudSpecialListManager.deleteUgcSong(kgsongs, playlist)
                    .subscribe(Action1<HttpResponse2<Any>> { response: HttpResponse2<Any> ->
                        if (response.isStatusSuccess) {
                            ToastUtils.postShortText(context, "删除成功")
                            onSuccess()
                        } else {
                            ToastUtils.postShortText(context, "删除失败")
                        }
                    }, object : Action1<Throwable> {
                        override fun call(e: Throwable) {
                            e.printStackTrace()
                            ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.network_fail_toast)
                        }
                    })
            }
        }

        builder.build().show()
    }

    /**
     * 添加共享歌曲到收藏歌单
     */
    fun addSongs(
        context: Context,
        ugcSongs: List<KGSong>,
        reportStat: Boolean = false,
        fo: String? = null,
        successCb: VoidCallback? = null,
        failCb: VoidCallback? = null
    ) {
        // An empty selection stops here with a hint, which also keeps ugcSongs[0] below within
        // range.
        if (!CollectionUtils.isNotEmpty(ugcSongs)) {
            ToastUtils.postShortText(context, "请先选择要添加的歌曲")
            return
        }

        // A logged-out user is sent to login and nothing is requested, and neither callback runs
        // in this case or in the empty case above.
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(context)
            return
        }

        // Only a KGDJBaseFragmentActivity context gets a progress dialog; with any other context
        // the show and dismiss calls are skipped.
        val activity = context as? KGDJBaseFragmentActivity
        activity?.showProgressDialog()

        CloudSpecialListManager.favUgcSong(ugcSongs).subscribe(object : Action1<HttpResponse2<Any>?> {
            override fun call(a1: HttpResponse2<Any>?) {
                // A null response is handled the same way as a failed status.
                if (a1 == null || !a1.isStatusSuccess) {
                    ToastUtils.postShortText(context, "添加失败")
                    if (failCb != null) {
                        failCb.call()
                    }
                } else {
                    ToastUtils.postShortText(context, "添加成功")
                    if (reportStat) {
                        // The first song's abTestId stands for the whole batch, and 0 is sent as
                        // an empty string, so 0 gives "" and 57 gives "57".
                        val abTestId = if (ugcSongs[0].abTestId != 0) ugcSongs[0].abTestId.toString() else ""
                        val task = AbsFunctionTask(PageEvent.ADD_SONG_SUCCESS)
                            .setSpecial_name("我喜欢的共享嗨曲")
                            .setFo1(fo)
                            .setIvar3(abTestId)
                        StatisticsReporter.reportNow(task)
                    }
                    if (successCb != null) {
                        successCb.call()
                    }
                }
                // This runs after either branch, so the progress dialog closes whatever the
                // status.
                activity?.dismissProgressDialog()
            }
        }, object : Action1<Throwable> {
            override fun call(e: Throwable) {
                // On a request error, failCb runs before the dialog is dismissed and the network
                // toast is shown.
                failCb?.call()
                e.printStackTrace()
                activity?.dismissProgressDialog()
                ToastUtils.showShortRes(context, R.string.network_fail_toast)
            }
        })
    }

    /**
     * 解析JSON为KGSong对象（UGC格式）
     */
    fun parseSong(source: String, json: String): KGSong {
        // Source, music source and song type are set before parsing, so even unparsable JSON
        // yields a song that carries them.
        val song = KGSong(source)
        song.setMusicSource(2023)
        song.setDjSongType(2)

        try {
            val jsonObject = JSONObject(json)
            SongJsonParser.fillSongFromJson(jsonObject, song)

            // The approve state is set only when the key exists, because optInt would otherwise
            // give 0.
            if (jsonObject.has("is_publish")) {
                song.getKgSongExtra().setUgcApproveState(jsonObject.optInt("is_publish"))
            }

            val uploader = jsonObject.optString("uploader")
            // A missing or empty uploader leaves the song's uploader untouched.
            if (!uploader.isNullOrEmpty()) {
                song.setMusicalUploader(uploader)
            }

            // This falls back to timelength_128 only when the filled duration is 0. For example, 0
            // with a timelength_128 of 215000 becomes 215000, and a missing key keeps 0.
            if (song.duration == 0L) {
                song.setDuration(jsonObject.optLong("timelength_128"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return song
    }
}
