/*
 * Presents a multi-select bottom sheet of cloud playlists and adds the given songs to every
 * playlist the user ticks. When no items are passed in, the constructor fills the list from
 * CloudPlayListManager's cache. The confirm footer calls addSongsToPlaylists off the main thread
 * and shows a toast based on the per-playlist results. It then calls callback if at least one
 * playlist succeeded, reports statistics and dismisses. A reload, such as after creating a
 * playlist, keeps any earlier selection whose listid is still present.
 */
package com.zaltatro.dj.business.mine.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import com.zaltatro.dj.main.KGDJBaseFragmentActivity
import com.zaltatro.dj.ui.dialog.BottomRadioSelectedDialog
import com.zaltatro.uilib.widget.button.imagebutton.KGUIButton
import app.callback.VoidCallback
import app.cloudlist.request.PlaylistOptResult
import app.dj.network.ThreadSchedulerTransformer
import app.dj.playlist.CreatePlayListDialog
import app.framework.util.ViewUtil
import app.mine.item.CloserSubscriber
import app.mine.item.SubscriberCloser
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.NetworkUtils
import app.util.ToastUtils
import app.util2.ValueUtils
import app.util3.DensityUtil

/**
 * 功能说明：添加到云端歌单弹窗
 */
open class AddToPlayListDialog : BottomRadioSelectedDialog<DJCloudPlaylist> {
    /**
     * 歌曲列表
     */
    private val songs: List<KGSong>

    /**
     * 数据埋点数据-所在页面
     */
    private var fo1: String = ""

    /**
     *
     * 歌单添加成功回调
     */
    var callback: VoidCallback? = null
        /**
         * Set only through getOptionListener, and invoked after a full or partial success.
         */
        private set
    /**
     * Stays empty unless the first song has a nonzero abTestId; it is sent as ivar3 in the success
     * report.
     */
    private var abTestId = ""
    /**
     * Decides only whether the create-playlist header is added; the confirm footer is added either
     * way.
     */
    private var showFooter = true

    /** 列表上方的“新建歌单”入口 */
    private val headerView: View? = LayoutInflater.from(context).inflate(R.layout.dialog_add_to_play_list_header, null)

    /**
     * The fields are assigned before initView because initView reads showFooter. Property
     * initializers such as headerView have already run by the time this body executes.
     */
    constructor(
        context: Context,
        songs: List<KGSong>,
        items: List<DJCloudPlaylist>?,
        fo1: String,
        showFooter: Boolean
    ) : super(context, items) {
        this.songs = songs
        this.fo1 = fo1
        this.showFooter = showFooter
        initView()
        //设置ab实验id
        if (songs.isNotEmpty() && songs[0].abTestId != 0) {
            abTestId = songs[0].abTestId.toString()
        }
        // With null or empty items, the list is filled from the manager's cached playlists
        // instead.
        if (items.isNullOrEmpty()) {
            loadPlaylists()
        }
    }

    /**
     * Both shorter constructors pass null items, so the dialog always loads from the cache; this
     * one also shows the header.
     */
    constructor(context: Context, songs: List<KGSong>, fo1: String) : this(context, songs, fo1, true)
    constructor(context: Context, songs: List<KGSong>, fo1: String, showFooter: Boolean) : this(
        context,
        songs,
        null,
        fo1,
        showFooter
    )

    /**
     * 创建歌单提示语弹出
     */
    private fun showWaitDialog() {
        val dialog = CreatePlayListDialog(context)
        // 取消或创建歌单后，更新一下列表
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? -> loadPlaylists() })
        dialog.show()
        //添加到歌单弹窗数据统计-新建歌单
        StatisticsReporter.report(AbsFunctionTask(PageEvent.CREATE_PLAYLIST).setFo1(fo1))
    }

    private fun initView() {
        setSelectMode(BottomRadioSelectedDialog.Mode.Multiple)
        setTitle("添加到歌单")
        if (showFooter) {
            val headerView = headerView
            if (headerView != null) {
                val llCreate = headerView.findViewById<View>(R.id.create_playlist_btn) as ViewGroup
                LayoutInflater.from(headerView.context).inflate(R.layout.item_create_play_list, llCreate)
                llCreate.setOnClickListener {
                    if (!ViewUtil.isFastClick()) {
                        showWaitDialog()
                    }
                }
            }
            // The header is inserted at index 0 of the body area so it sits above the playlist
            // rows.
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            (getBodyArea() as ViewGroup).addView(headerView, 0, params)
        }
        // The list area is capped at 195dp and scales with screen density.
        setMaxHeight2(DensityUtil.dipToPx(context, 195f))
        addFooterView(View.OnClickListener {
            if (!ViewUtil.isFastClick()) {
                // Confirming with nothing selected only shows a toast and leaves the dialog open.
                if (!selectedItems.isNullOrEmpty()) {
                    addToPlaylist()
                } else {
                    ToastUtils.postShortText(context, "请选择歌单")
                }
            }
        })

        findViewById<KGUIButton>(R.id.btn_confirm)!!.setText("添加收藏")
    }

    fun loadPlaylists() {
        // An empty cache is passed through unchanged; otherwise only type 0 playlists are shown,
        // so cached types [0, 1, 0] show two rows.
        if (CloudPlayListManager.instance.showPlaylists.isEmpty()) {

            // 获取云端歌曲列表
            setItems(CloudPlayListManager.instance.showPlaylists)
        } else {
            // 只保留 type 为 0 的歌单
            setItems(CloudPlayListManager.instance.showPlaylists.filter {
                it.type == 0
            })
        }
    }

    open fun addToPlaylist() {
        // When offline this returns silently, with no toast and the dialog still open.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return
        }
        // Exactly 100 songs is allowed, and 101 is rejected before any request.
        if (songs.size > 100) {
            ToastUtils.postShortText(context, "一次收藏到歌单的歌曲不能超过100首")
            return
        }
        // The progress dialog appears only when the context is that activity; otherwise a null
        // activity goes to SubscriberCloser.
        val activity = context as? KGDJBaseFragmentActivity
        activity?.showProgressDialog()
        CloudPlayListManager.instance.addSongsToPlaylists(songs, selectedItems)
            .compose(ThreadSchedulerTransformer())
            .subscribe(object : CloserSubscriber<List<PlaylistOptResult>?>(SubscriberCloser(activity)) {
                override fun onNext(t: List<PlaylistOptResult>?) {
                    super.onNext(t)
                    // With 3 results and 2 successes, the partial toast shows and callback fires.
                    // A null or empty list, or zero successes, shows the failure toast without
                    // callback.
                    if (t?.any { it.isSuccess } == true) {
                        if (t.all { it.isSuccess }) {
                            ToastUtils.postShortText(context, "添加成功")
                            callback?.call()
                        } else {
                            ToastUtils.postShortText(context, "添加到部分列表失败")
                            callback?.call()
                        }
                    } else {
                        ToastUtils.postShortText(context, "添加失败")
                    }
                    //数据埋点-添加到歌单成功
                    reportAddToSuccessBI(t, fo1)
                    dismiss()
                }

                override fun onError(e: Throwable) {
                    // An error closes the dialog here without a toast or callback.
                    super.onError(e)
                    dismiss()
                }
            })
    }

    /**
     * This stores the listener as callback rather than returning anything.
     */
    fun getOptionListener(listener: VoidCallback?) {
        callback = listener
    }


    override fun setItems(items: List<DJCloudPlaylist>?) {
        super.setItems(items)
        // Matching by listid instead of identity lets fresh objects from a reload be reselected.
        // If listid 7 was selected and the new list holds another object with listid 7, that
        // object becomes selected.
        val selectedItems = ArrayList<DJCloudPlaylist>()
        for (item in ValueUtils.nonNullList(items)) {
            if (this.selectedItems.any { it.listid == item.listid }) selectedItems.add(item)
        }
        selectItems(*selectedItems.toTypedArray())
    }

    override fun createViewHolder(data: ViewGroup, viewType: Int): BottomRadioSelectedDialog.SelectableViewHolder<DJCloudPlaylist> {
        return object : BottomRadioSelectedDialog.TextSelectableViewHolder<DJCloudPlaylist>(context, data) {
            override fun bind(item: DJCloudPlaylist, position: Int) {
                super.bind(item, position)
                val lp = itemView.layoutParams
                // Every row is forced to 65dp tall whatever its layout declares.
                lp.height = DensityUtil.dipToPxDefault(65f)
                itemView.layoutParams = lp
                val title = findView(R.id.titleText) as TextView
                // Renders as name plus song count, for example "Favorites(12首)".
                title.text = "${item.name}(${item.count}首)"
            }
        }
    }

    /**
     * 数据埋点-添加到歌单成功
     * 所在页面:根据添加到歌单弹窗所在来源
     * @param result 歌单结果列表
     */
    private fun reportAddToSuccessBI(result: List<PlaylistOptResult>?, fo: String?) {
        // Nothing is reported when no playlist succeeded. Otherwise the ids and names of all
        // results, failed ones included, are joined with "/".
        if (result == null || result.none { it.isSuccess }) return
        StatisticsReporter.report(
            AbsFunctionTask(PageEvent.ADD_SONG_SUCCESS)
                .setSpecial_id(result.joinToString("/") { it.targetList.global_collection_id })
                .setSpecial_name(result.joinToString("/") { it.targetList.name })
                .setFo1(fo)
                .setIvar3(abTestId)
        )
    }

}
