/*
 * Fills a playlist detail header and wires its action buttons. initView caches the child views and
 * attaches share, download and collect handlers. bindPlaylist stores the playlist and fills the
 * title, play count, intro and collect icon. The handlers read mPlayList, so bindPlaylist must run
 * before any button is tapped. Collecting goes through PlaylistCollector while the fragment shows
 * a loading state, and the icon is then recomputed from CloudPlayListManager's playlist list.
 */
package com.zaltatro.dj.business.radio.songlist

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import com.zaltatro.page.framework.KGFragmentActivity
import com.zaltatro.uilib.widget.textview.KGUITextView
import app.playback.NumberFormatter
import dj.share.reward.RewardShareManager
import dj.share.reward.ShareInfoFactory
import dj.share.reward.ShareOrigin
import app.util3.ActivityNavigator
import app.util3.PlaylistCollector
import app.util3.SongDownloader
import app.util3.UserSession
import app.callback.VoidCallback
import app.view.util.setVisible
import app.share.ShareDialogHelper
import app.share.model.ShareStatusListener
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.NetworkUtils
import app.util.ToastUtils
import app.util2.ListUtils
import app.framework.util.ViewUtil

/**
 * The fragment supplies the song list, source path, host activity and the loading show/release
 * calls used by the handlers.
 */
class SongListHeaderDel(private val mFragment: SongListDetailFragment) {

    private lateinit var songListOptView: View
    private lateinit var ivRoundCover: ImageView
    private lateinit var tvPlayCount: TextView
    private lateinit var playCountContainer: View
    private lateinit var tvSongListTitle: TextView
    private lateinit var tvIntro: TextView
    /**
     * Assigned only in bindPlaylist; a share or collect click before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPlayList: Playlist
    private lateinit var itemCollect: KGUITextView
    /**
     * Replaced on every share click, so only the latest callback stays referenced by this
     * delegate.
     */
    private var shareListener: ShareStatusListener? = null

    /**
     * Must run before bindPlaylist and setCover, which write to the lateinit views assigned here;
     * each !! throws if the inflated layout lacks that id.
     */
    fun initView(v: View) {
        songListOptView = v.findViewById<View>(R.id.layout_song_list_opt)!!
        ivRoundCover = v.findViewById<ImageView>(R.id.kg_superior_special_image)!!
        tvPlayCount = v.findViewById<TextView>(R.id.kg_superior_special_online_cout)!!
        playCountContainer = v.findViewById<View>(R.id.kg_superior_head_play_count)!!
        tvSongListTitle = v.findViewById<TextView>(R.id.kg_superior_special_title)!!
        tvIntro = v.findViewById<TextView>(R.id.kg_superior_special_intro)!!
        itemCollect = v.findViewById<KGUITextView>(R.id.item_collect)!!
        // The comment entry is hidden, though it still gets a toast-only listener below.
        v.findViewById<View>(R.id.item_comment)!!.setVisible(false)
        // The exposure event is reported once per initView call, not on each bind.
        StatisticsReporter.report(
            AbsFunctionTask(PageEvent.SHARE_RANK_EXPOSE)
                .setFt("歌单分享").setFs("功能位")
        )
        v.findViewById<View>(R.id.songlist_item_share)!!.setOnClickListener {
            StatisticsReporter.report(
                AbsFunctionTask(PageEvent.SHARE_RANK_CLICK)
                    .setFt("歌单分享").setFs("功能位")
            )
            // A fresh callback is built per click; its VoidCallback reports the share-success
            // event.
            shareListener = RewardShareManager.createShareCallback(
                ShareOrigin("歌单-功能位", false),
                VoidCallback {
                    StatisticsReporter.report(
                        AbsFunctionTask(PageEvent.SHARE_SUCCESS_CLICK)
                            .setFo1("歌单-功能位")
                    )
                }
            )
            ShareDialogHelper.showShareDialog(
                v.getContext(),
                ShareInfoFactory.createPlaylistShareInfo(mPlayList),
                shareListener
            )
        }
        v.findViewById<View>(R.id.item_comment)!!.setOnClickListener { v ->
            ToastUtils.postShortText(
                v.getContext(),
                "暂不支持评论，敬请期待"
            )
        }
        v.findViewById<View>(R.id.songlist_item_quick_down)!!.setOnClickListener { v ->
            if (ViewUtil.isFastClick()) return@setOnClickListener
            val tracks: ArrayList<KGSong>? = mFragment.getSongs()
            // Guards run in order: an empty song list, then no network; each shows a toast and
            // stops before any download starts.
            if (ListUtils.isEmptyList(tracks)) {
                ToastUtils.postShortText(v.getContext(), "歌曲列表为空")
                return@setOnClickListener
            }
            if (!NetworkUtils.isNetworkConnected(v.getContext())) {
                ToastUtils.showShortRes(v.getContext(), R.string.item_network_error)
                return@setOnClickListener
            }
            if (tracks == null || tracks.isEmpty()) return@setOnClickListener
            // Throws ClassCastException if the host is not a KGFragmentActivity.
            val activity = mFragment.getActivity() as KGFragmentActivity
            val fsPath: String = mFragment.sourcePath
            SongDownloader.downloadSongs(activity, tracks, fsPath)
        }
        v.findViewById<View>(R.id.item_collect)!!
            .setOnClickListener {
                if (ViewUtil.isFastClick()) return@setOnClickListener
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.openLogin(v.context)
                    return@setOnClickListener
                }
                if (!NetworkUtils.isNetworkConnected(it.getContext())) {
                    ToastUtils.showShortRes(it.getContext(), R.string.item_network_error)
                    return@setOnClickListener
                }
                val playlists = CloudPlayListManager.getAllPlaylists()
                val playlist = playlists.firstOrNull { t -> t.list_create_gid == mPlayList.globalCollectionId }
                // The loading state starts before the asynchronous toggle, and releaseHelper in
                // the callback ends it whether or not the toggle succeeded.
                mFragment.showLoading()
                PlaylistCollector.toggleCollect(
                    mPlayList,
                    mFragment.sourcePath
                ) { success ->
                    if (success) {
                        // The icon is recomputed from the cached cloud playlists rather than
                        // flipped, so it shows whatever state that list holds after the toggle.
                        updateCollectIcon()
                    }
                    mFragment.releaseHelper()
                }
            }
    }

    /**
     * 更新收藏图标
     */
    private fun updateCollectIcon() {
        // The playlist counts as collected when any cached cloud playlist's list_create_gid equals
        // its globalCollectionId; one match or several both give the collected drawable.
        val playlists = CloudPlayListManager.getAllPlaylists()
        val list: List<DJCloudPlaylist> = playlists
            .filter { t -> t.list_create_gid == mPlayList.globalCollectionId }
        val collect = list.isNotEmpty()
        itemCollect.setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (collect) R.drawable.listen_songlist_collected else R.drawable.listen_songlist_collect,
            0,
            0
        )
    }

    /**
     * 展示歌单信息
     */
    fun bindPlaylist(playlist: Playlist) {
        mPlayList = playlist
        tvSongListTitle.setText(playlist.name)
        // With heat 0 or below the container is hidden, though the formatted text is still set.
        playCountContainer.setVisible(playlist.heat > 0)
        tvPlayCount.setText(NumberFormatter.formatCount(playlist.heat))
        // A user id of 0L never counts as the owner, so a playlist whose createUserId is also 0 is
        // not treated as the user's own.
        val owner =
            UserSession.getUserId() != 0L && playlist.createUserId == UserSession.getUserId()
        val recommend = mPlayList.getPlatform() == Playlist.PLATFORM_MIX
        // The operations bar shows only when the playlist is neither the user's own nor on the mix
        // platform.
        songListOptView.setVisible(!(owner || recommend))
        // With no intro, the owner sees the song count followed by a suffix (12 songs gives
        // "12首"), and everyone else sees a placeholder text.
        if (TextUtils.isEmpty(playlist.listIntro)) {
            if (owner) {
                tvIntro.setText(playlist.numOfSongs.toString() + "首")
            } else {
                tvIntro.setText("暂无歌单简介")
            }
        } else {
            tvIntro.setText(playlist.listIntro)
        }
        //更新收藏图标
        updateCollectIcon()
    }

    /**
     * This only touches the cover view, so it can run before or after bindPlaylist, but only after
     * initView.
     */
    fun setCover(drawable: Drawable) {
        ivRoundCover.setImageDrawable(drawable)
    }
}
