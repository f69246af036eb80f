/*
 * Shows a full-screen vertical pager of short videos in which only the selected page plays.
 * pagerAdapter builds pages from a pool of reused item views and tags each one with its position,
 * so every other method finds a page through findViewWithTag. onPageSelected, updateCurrentPlayer
 * and startPlayback move the single currentPlayer between pages. Pull-to-refresh reloads page 1
 * and load-more appends the next page of 20 from DataVideoRepository. Taps toggle play after a 200
 * ms wait, while double taps and the like button go through sendLikeRequest to LikeCallback. Play
 * sessions are tracked in startTime, currentVideo, loopCount and finishCount and reported when
 * another video's onCompletion fires or the view is destroyed.
 */
package com.zaltatro.dj.business.home

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.KDJBaseFragment
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import com.zaltatro.dj.data.entity.VideoShow
import com.zaltatro.dj.data.repository.DataVideoRepository
import com.zaltatro.dj.main.MainActivity
import com.zaltatro.dj.ui.video.WarpPlayerView
import com.zaltatro.dj.ui.widget.PullOrRefreshVerticalViewPager
import com.zaltatro.dj.ui.widget.load.CommonLoadingView
import com.zaltatro.framework.service.PlaybackServiceUtil
import com.zaltatro.uilib.widget.imageview.KGUIImageView
import com.opensource.svgaplayer.SVGAImageView
import com.studio.autoupdate.NetWorkUtil
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.LogUtils
import app.util.NetworkUtil
import f.j.b.v.log.StringUtils2
import app.config2.YoungModeManager
import app.prefs.music.YoungModePrefs
import app.song.tags.ShareMenuHelper
import app.util3.ActivityNavigator
import app.util3.UserSession
import app.util3.showToast
import app.framework.api.Popup
import app.framework.util.ViewUtil
import rx.functions.Action1
import tv.danmaku.ijk.media.player.IMediaPlayer
import app.player.ui.PlayerEventAdapter
import java.util.LinkedList

/**
 * The fragment is its own load-more, refresh and page-change listener; onViewCreated wires all
 * three to the pager.
 */
class VideoDetailFragment : KDJBaseFragment(),
    PullOrRefreshVerticalViewPager.OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener,
    ViewPager.OnPageChangeListener {

    /**
     * Index of the page treated as on screen; findCurrentHolder and sendLikeRequest use it to pick
     * the page and its video.
     */
    private var currentPosition = 0
    /**
     * Player of the selected page, replaced by startPlayback and updateCurrentPlayer; tap
     * toggling, pausing and releasing all go through it.
     */
    private var currentPlayer: WarpPlayerView? = null
    /**
     * Time in ms at which the current play session began, set in onCompletion; 0 means no session
     * has started yet.
     */
    private var startTime = 0L
    /**
     * Video whose session began at startTime; compared by video_id with the playing video to
     * detect that a different video has started.
     */
    private var currentVideo: VideoShow? = null
    /**
     * Count carried over from loopCount when a different video buffers or seeks, so onCompletion
     * can still report the previous video.
     */
    private var finishCount = 0
    /**
     * Counts buffering updates that arrive while currentVideo is the playing video; it drops to 0
     * when another video takes over.
     */
    private var loopCount = 0
    /**
     * Last server page loaded: load-more asks for pageIndex + 1 and refresh resets it to 1.
     */
    private var pageIndex = 1
    private var videoList = ArrayList<VideoShow>()
    /**
     * Item views currently attached to the pager; releaseAllPlayers walks this list.
     */
    private val activeViews = LinkedList<View>()
    /**
     * Pool of detached item views; push and poll both work at the head, so the view removed most
     * recently is reused first.
     */
    private val recycledViews = LinkedList<View>()
    private val handler = KGCommonApplication.getHandler()

    /**
     * When the playback service starts playing, the video pauses and the play icon is shown.
     */
    private val playStateReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            if (PlaybackServiceUtil.isPlayingNow()) {
                currentPlayer?.pause()
                findCurrentHolder()?.showPlayIcon()
            }
        }
    }

    private val pagerAdapter = object : PullOrRefreshVerticalViewPager.RefreshPagerAdapter() {
        override fun getDataCount(): Int = videoList.size

        override fun createItem(container: ViewGroup?, position: Int): Any {
            // Reuse a pooled view when there is one; a reused view keeps the holder, source and
            // listeners it got when it was first inflated.
            var itemView = recycledViews.poll()
            val video = videoList[position]

            if (itemView == null) {
                itemView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_video_detail_item,
                    container,
                    false
                )
                // The holder's init stores itself under R.id.video_discover_holder, which is read
                // back below for both new and reused views.
                val holder = VideoDetailHolder(itemView)
                holder.source = source
                setupHolderListeners(holder)
            }

            activeViews.add(itemView)
            // The plain tag holds the position so findViewWithTag(position) can find this page; it
            // must be set before startPlayback runs.
            itemView!!.tag = position
            container?.addView(itemView)

            val holder = itemView.getTag(R.id.video_discover_holder) as VideoDetailHolder
            holder.bindVideo(video)
            // Runs for every page the pager builds, but startPlayback only starts the one that is
            // the pager's current item.
            startPlayback(position)

            return itemView
        }

        override fun destroyItemView(container: ViewGroup?, position: Int, item: Any?) {
            val itemView = item as View
            // Playback stops before the view enters the pool so a hidden page never keeps playing;
            // it then moves from activeViews to recycledViews.
            container?.removeView(itemView)

            val holder = itemView.getTag(R.id.video_discover_holder) as VideoDetailHolder?
            holder?.playerView?.stopPlayback()

            recycledViews.push(itemView)
            activeViews.remove(itemView)
        }

        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // refreshed or appended lists are rebound.
        override fun getItemPosition(item: Any): Int = POSITION_NONE
    }

    /**
     * Posted 200 ms after a single tap and cancelled by a second one. It pauses a playing video,
     * otherwise it starts it, each time reporting a statistic and updating the play icon.
     */
    private val togglePlayTask = Runnable {
        val holder = findCurrentHolder()
        if (currentPlayer?.isPlaying == true) {
            currentPlayer?.pause()
            StatisticsReporter.report(
                AbsFunctionTask(PageEvent.SHORT_VIDEO_STAT).setFt("暂停")
            )
            holder?.showPlayIcon()
        } else {
            // If the young-mode restriction applies, its dialog is shown and the video stays
            // paused without a report.
            if (handleYoungMode()) return@Runnable
            currentPlayer?.start()
            StatisticsReporter.report(
                AbsFunctionTask(PageEvent.SHORT_VIDEO_STAT).setFt("继续播放")
            )
            // Resuming the video here also pauses the playback service if it is playing.
            if (PlaybackServiceUtil.isPlayingNow()) {
                PlaybackServiceUtil.pause()
            }
            holder?.hidePlayIcon()
        }
    }

    /**
     * With no network it only toasts. Otherwise it fetches the next page, and onDataChanged is
     * called after no-network, failure or a non-empty result.
     */
    override fun onLoadMore() {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            showToast("网络异常")
            pagerAdapter.onDataChanged()
        } else {
            // Requests the page after pageIndex; for example, with pageIndex 1 it asks for page 2
            // with 20 items.
            destroySubscriptions.add(
                DataVideoRepository.fetchVideoShows(pageIndex + 1, pageSize).subscribe(
                    object : Action1<List<VideoShow>?> {
                        override fun call(videos: List<VideoShow>?) {
                            // Only a non-empty result appends and advances pageIndex, so after a
                            // null or empty page the same page is requested next time.
                            if (!videos.isNullOrEmpty()) {
                                videoList.addAll(videos)
                                pageIndex++
                                pagerAdapter.notifyDataSetChanged()
                                pagerAdapter.onDataChanged()
                            }
                        }
                    },
                    object : Action1<Throwable> {
                        override fun call(error: Throwable) {
                            error.message
                            pagerAdapter.onDataChanged()
                            error.printStackTrace()
                        }
                    })
            )
        }
    }

    private fun releaseCurrentPlayer() {
        currentPlayer?.stopPlayback()
    }

    /**
     * Stops every player the fragment may hold: attached pages through their holder tag, pooled
     * views by looking up R.id.player_view, and currentPlayer last.
     */
    private fun releaseAllPlayers() {
        for (view in activeViews) {
            val holder = view.getTag(R.id.video_discover_holder) as VideoDetailHolder?
            holder?.playerView?.stopPlayback()
        }
        for (view in recycledViews) {
            val playerView = view.findViewById<WarpPlayerView>(R.id.player_view)
            playerView?.stopPlayback()
        }
        currentPlayer?.stopPlayback()
    }

    /**
     * Returns null when the fragment has no view or the page at currentPosition has not been
     * created.
     */
    private fun findCurrentHolder(): VideoDetailHolder? {
        val container = view?.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)
        val itemView = container?.findViewWithTag<View>(currentPosition)
        return itemView?.getTag(R.id.video_discover_holder) as VideoDetailHolder?
    }

    private val pageSize: Int
        get() = 20

    /**
     * Returns true when the restriction applies, after asking MainActivity to show its dialog;
     * callers then skip or pause playback. True is returned even if getInstance() gives null.
     */
    private fun handleYoungMode(): Boolean {
        if (YoungModeManager.shouldShowRestriction()) {
            val mainActivity = MainActivity.getInstance()
            mainActivity?.showYouthModeDialog()
            return true
        }
        return false
    }

    /**
     * Reports the session still open for currentVideo. startTime > 0 means onCompletion opened
     * one, and sessions of 2000 ms or less are dropped. For example, 3500 ms is sent as "3.500",
     * and loopCount 2 is sent as 3.
     */
    private fun reportPlayDuration() {
        val duration = System.currentTimeMillis() - startTime
        if (startTime > 0 && duration > 2000) {
            val seconds = String.format("%.3f", duration / 1000.0f)
            val task = AbsFunctionTask(PageEvent.SHORT_VIDEO_PLAY)
                .setFs(if (loopCount > 0) "完整播放" else "被终止")
                .setSn(currentVideo?.title)
                .setSty("视频")
                .setFo1(source)
                .setSpt(seconds)
                .setSvar1(currentVideo?.cid)
                .setSvar2((loopCount + 1).toString())
            StatisticsReporter.report(task)
        }
    }

    /**
     * Restores the list, position and page index from the arguments; missing values fall back to
     * an empty list, 0 and 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        videoList = (args?.getParcelableArrayList("VIDEO_DETAIL_VIDEO_LIST") ?: ArrayList())
        currentPosition = args?.getInt("VIDEO_DETAIL_CUR_POS", 0) ?: 0
        pageIndex = args?.getInt("VIDEO_DETAIL_PAGE_INDEX", 1) ?: 1
        playStateReceiver.register()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_video_detail, container, false)
    }

    /**
     * Unregisters the receiver registered in onCreate and stops all players, then reports the last
     * open session.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        playStateReceiver.unregister()
        releaseAllPlayers()
        reportPlayDuration()
    }

    override fun onPageScrollStateChanged(state: Int) {
        LogUtils.debug("VideoDetail", "onPageScrollStateChanged: $state")
        // 0 is ViewPager.SCROLL_STATE_IDLE, so one swipe statistic is sent each time scrolling
        // settles.
        if (state == 0) {
            StatisticsReporter.report(
                AbsFunctionTask(PageEvent.SHORT_VIDEO_STAT).setFt("滑动")
            )
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        LogUtils.debug("VideoDetail", "position: $position,positionOffset: $positionOffset,positionOffsetPixels: $positionOffsetPixels")
    }

    override fun onPageSelected(position: Int) {
        // Positions past the list are ignored; otherwise the old player stops before
        // currentPosition moves, so the previous page does not keep playing.
        if (position < videoList.size) {
            releaseCurrentPlayer()
            currentPosition = position
            updateCurrentPlayer(position)
        }
    }

    override fun onPause() {
        super.onPause()
        currentPlayer?.pause()
        findCurrentHolder()?.showPlayIcon()
        val activity = getActivity()
        // Needs an attached activity; when it is finishing, all players are released here instead
        // of waiting for onDestroyView.
        if (activity!!.isFinishing) {
            releaseAllPlayers()
        }
    }

    /**
     * Resets to page 1 and replaces the whole list on success. The refresh spinner is stopped on
     * both success and failure, and pageIndex stays 1 either way.
     */
    override fun onRefresh() {
        pageIndex = 1
        destroySubscriptions.add(
            DataVideoRepository.fetchVideoShows(1, pageSize).subscribe(
                object : Action1<List<VideoShow>> {
                    override fun call(videos: List<VideoShow>) {
                        videoList.clear()
                        videoList.addAll(videos)
                        pagerAdapter.notifyDataSetChanged()
                        view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!
                            .stopRefreshing()
                    }
                },
                object : Action1<Throwable> {
                    override fun call(error: Throwable) {
                        error.message
                        view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!
                            .stopRefreshing()
                        error.printStackTrace()
                    }
                })
        )
    }

    /**
     * The adapter is set before currentItem, so jumping to currentPosition has pages to select.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!
            .setOnLoadMoreListener(this)
        view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!
            .setOnRefreshListener(this)
        view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!
            .getViewPager().addOnPageChangeListener(this)
        view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!
            .getViewPager().adapter = pagerAdapter
        // Position 0 is already the pager's starting item, so only later positions need the jump.
        if (currentPosition > 0) {
            view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!
                .getViewPager().currentItem = currentPosition
        }
    }

    /**
     * If the page for position has not been created yet, nothing happens; createItem calls
     * startPlayback when it builds that page.
     */
    private fun updateCurrentPlayer(position: Int) {
        val container = view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!
        val itemView = container.findViewWithTag<View>(position)
        if (itemView != null) {
            val holder = itemView.getTag(R.id.video_discover_holder) as VideoDetailHolder?
            currentPlayer = holder?.playerView
            startPlayback(position)
        }
    }

    /**
     * Plays the video at position in its page's player, but only if that page is the pager's
     * current item. It installs the listener that tracks play sessions and shows the loading
     * state.
     */
    private fun startPlayback(position: Int) {
        if (position >= videoList.size) return

        // Without network, an error is shown only when position is the current page.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showErrorAt(position, "网络异常")
            return
        }

        val video = videoList[position]
        val container = view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!
        val itemView = container.findViewWithTag<View>(position)
        val holder = itemView.getTag(R.id.video_discover_holder) as VideoDetailHolder?

        if (holder != null) {
            // Neighbouring pages built by createItem are bound but never started here.
            if (position == view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!.getViewPager().currentItem) {
                currentPlayer = holder.playerView
                currentPlayer!!.play(video.url, video.video_id)
                currentPlayer!!.setPlayerListener(object : PlayerEventAdapter() {
                    // For the same video, each update adds one to loopCount. For a different
                    // video, the old count moves to finishCount and loopCount restarts at 0.
                    override fun onBufferingUpdate(mp: IMediaPlayer, percent: Int, extra: Int) {
                        if (currentVideo == null || currentVideo!!.video_id != video.video_id) {
                            finishCount = loopCount
                            loopCount = 0
                        } else {
                            loopCount++
                        }
                    }

                    // The error toast and spinner change only happen if this page is still the
                    // current one.
                    override fun onErrorOccurred(mp: IMediaPlayer, arg1: Int, arg2: Int): Boolean {
                        showErrorAt(position, "加载失败")
                        return super.onErrorOccurred(mp, arg1, arg2)
                    }

                    // Seeking into a different video hands over the counters like buffering does,
                    // but nothing is counted.
                    override fun onSeekComplete(mp: IMediaPlayer) {
                        super.onSeekComplete(mp)
                        if (currentVideo == null || currentVideo!!.video_id != video.video_id) {
                            finishCount = loopCount
                            loopCount = 0
                        }
                    }

                    // Example: currentVideo is A with startTime t, and B now completes. The
                    // elapsed time since t is reported for A with finishCount if it exceeds 2000
                    // ms, then B becomes currentVideo with startTime now.
                    override fun onCompletion(mp: IMediaPlayer) {
                        holder.coverView.visibility = View.GONE
                        holder.hideLoading()
                        if (currentVideo != null && currentVideo!!.video_id != video.video_id) {
                            val duration = System.currentTimeMillis() - startTime
                            val seconds = String.format("%.3f", duration / 1000.0f)
                            // finishCount is cleared only after a report; a short session keeps
                            // it.
                            if (duration > 2000) {
                                val task = AbsFunctionTask(PageEvent.SHORT_VIDEO_PLAY)
                                    .setFs(if (finishCount > 0) "完整播放" else "被终止")
                                    .setSn(currentVideo?.title)
                                    .setSty("视频")
                                    .setFo1(source)
                                    .setSpt(seconds)
                                    .setSvar1(currentVideo?.cid)
                                    .setSvar2((finishCount + 1).toString())
                                StatisticsReporter.report(task)
                                finishCount = 0
                            }
                            val prefs = YoungModePrefs.getInstance()
                            if (prefs.isYoungModeOn) {
                                // Young-mode time is added for every ended session, including
                                // those of 2000 ms or less that were not reported.
                                prefs.youngModeTimeLength += duration
                            }
                        }
                        // Opens a new session for this video, which the next different video's
                        // onCompletion or onDestroyView reports.
                        startTime = System.currentTimeMillis()
                        currentVideo = video
                        // Once the restriction applies, the video pauses right after the session
                        // opens and shows its play icon.
                        if (handleYoungMode()) {
                            currentPlayer?.pause()
                            holder.showPlayIcon()
                        }
                    }

                    override fun onProgress(mp: IMediaPlayer, msec: Int) {
                        holder.hideLoading()
                    }
                })

                // An already playing player has its cover and spinner hidden at once; otherwise
                // the spinner stays until onProgress or onCompletion hides it.
                if (currentPlayer!!.isPlaying()) {
                    holder.coverView.visibility = View.GONE
                    holder.hideLoading()
                } else {
                    holder.showLoading()
                }

                holder.hidePlayIcon()
                currentPlayer!!.start()
            }
        }
    }

    /**
     * Errors for pages that are not current are dropped without a toast.
     */
    private fun showErrorAt(position: Int, message: String) {
        val viewPager = view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!.getViewPager()
        if (position == viewPager.currentItem) {
            val container = view!!.findViewById<PullOrRefreshVerticalViewPager>(R.id.video_view_pager)!!
            val itemView = container.findViewWithTag<View>(position)
            itemView?.let {
                val holder = it.getTag(R.id.video_discover_holder) as VideoDetailHolder?
                holder?.hideLoading()
            }
            showToast(message)
        }
    }

    /**
     * Runs once per inflated view, so each listener stays tied to that holder while the view is
     * pooled and reused.
     */
    private fun setupHolderListeners(holder: VideoDetailHolder) {
        holder.backIcon.setOnClickListener {
            StatisticsReporter.report(AbsFunctionTask(PageEvent.SHORT_VIDEO_STAT).setFt("返回"))
            finish()
        }

        // A second tap within 200 ms counts as a double tap (like), otherwise play/pause is toggled after the delay
        holder.itemView.setOnTouchListener(object : View.OnTouchListener {
            private var lastTouchTime = 0L

            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    val now = System.currentTimeMillis()
                    if (now - lastTouchTime < 200) {
                        handler.removeCallbacks(togglePlayTask)
                        // Setting 0 makes a third quick tap start a new single-tap wait instead of
                        // counting as another double tap.
                        lastTouchTime = 0L
                        if (!UserSession.isLoggedIn()) {
                            ActivityNavigator.openLogin(context)
                        } else {
                            val svgaView = holder.touchLikeSvga
                            svgaView.visibility = View.VISIBLE
                            // Centres the animation on the touch point; for example, a tap at x =
                            // 300 on a 200 px wide view places it at x = 200.
                            svgaView.x = event.x - svgaView.width / 2.0f
                            svgaView.y = event.y - svgaView.height / 2.0f
                            svgaView.loops = 1
                            svgaView.callback = LikeAnimationCallback(svgaView)
                            svgaView.e()
                            // A double tap only likes; on a liked video it plays the animation
                            // without sending an unlike.
                            if (!holder.likeStatusView.isSelected) {
                                sendLikeRequest(holder)
                            }
                        }
                    } else {
                        handler.postDelayed(togglePlayTask, 200)
                        // Runs after a single tap, so the next tap is timed from this UP.
                        lastTouchTime = System.currentTimeMillis()
                    }
                }
                // Returning true for every action keeps the DOWN consumed, so the matching
                // ACTION_UP is delivered here.
                return true
            }
        })

        holder.likeStatusView.setOnClickListener {
            // The button sends the opposite of its current state, so tapping it on a liked video
            // unlikes it.
            if (!ViewUtil.isFastClick()) {
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.openLogin(context)
                    holder.showPlayIcon()
                } else {
                    sendLikeRequest(holder)
                }
            }
        }
    }

    /**
     * Sends the opposite of the button's state for the video at currentPosition: selected gives 0,
     * not selected gives 1. LikeCallback receives the pre-request state, and ErrorCallback toasts
     * on failure.
     */
    private fun sendLikeRequest(holder: VideoDetailHolder) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            showToast("网络异常")
            return
        }
        // An out-of-range currentPosition, such as on an empty list, sends nothing.
        if (currentPosition < 0 || currentPosition >= videoList.size) return

        val video = videoList[currentPosition]
        val isLiked = holder.likeStatusView.isSelected
        val targetLike = if (isLiked) 0 else 1

        destroySubscriptions.add(
            DataVideoRepository.likeVideo(video.video_id, targetLike).subscribe(
                LikeCallback(holder, isLiked, video), ErrorCallback()))
    }

    override fun setupContentLayer(contentLayer: Popup) {
        super.setupContentLayer(contentLayer)
        contentLayer.bounds.top = 0
        contentLayer.dismiss()
    }

    override fun getPageTitle2(): String = ""

    override fun showPlayerBar(): Boolean = false

    /**
     * Looks up every child with !!, so the item layout must contain all these ids. init stores the
     * holder under R.id.video_discover_holder, which is how the fragment reaches it from any item
     * view.
     */
    class VideoDetailHolder(val itemView: View) {
        /**
         * Set by createItem only when the view is first inflated; passed to the share menu.
         */
        var source: String? = null
        val playerView: WarpPlayerView = itemView.findViewById<WarpPlayerView>(R.id.player_view)!!
        val coverView: ImageView = itemView.findViewById<ImageView>(R.id.video_bg)!!
        val avatarView: KGUIImageView = itemView.findViewById<KGUIImageView>(R.id.video_avatar)!!
        val backIcon: ImageView = itemView.findViewById<ImageView>(R.id.back_icon)!!
        val moreIcon: ImageView = itemView.findViewById<ImageView>(R.id.menu_more)!!
        val loadingView: CommonLoadingView = itemView.findViewById<CommonLoadingView>(R.id.loading_view)!!
        val playIconView: ImageView = itemView.findViewById<ImageView>(R.id.video_icon_play)!!
        val titleView: TextView = itemView.findViewById<TextView>(R.id.video_title)!!
        val authorView: TextView = itemView.findViewById<TextView>(R.id.video_author)!!
        val descView: TextView = itemView.findViewById<TextView>(R.id.video_desc)!!
        val likeStatusView: ImageView = itemView.findViewById<ImageView>(R.id.video_love_status)!!
        val hitsView: TextView = itemView.findViewById<TextView>(R.id.video_hits)!!
        val touchLikeSvga: SVGAImageView = itemView.findViewById<SVGAImageView>(R.id.svga_view)!!
        val likeSvga: SVGAImageView = itemView.findViewById<SVGAImageView>(R.id.like_svga)!!

        init {
            itemView.setTag(R.id.video_discover_holder, this)
        }

        /**
         * Resets every per-video field, play icon and spinner, because the view may be a pooled
         * one still showing an earlier video.
         */
        fun bindVideo(video: VideoShow) {
            val context = itemView.context

            titleView.text = video.title
            if (TextUtils.isEmpty(video.remark)) {
                descView.visibility = View.GONE
            } else {
                descView.visibility = View.VISIBLE
                descView.text = video.remark
            }
            authorView.text = context.getString(R.string.video_detail_avatar_text, video.nickname)
            likeStatusView.isSelected = video.is_like == 1
            // A null like_cnt is shown as 0.
            hitsView.text = StringUtils2.formatCount(video.like_cnt?.toLong() ?: 0L)
            playIconView.visibility = View.GONE
            hideLoading()

            Glide.with(context).load(video.cover_url).centerCrop().into(coverView)
            Glide.with(context).load(video.avatar).centerCrop().into(avatarView)

            // The listener is replaced on each bind, so sharing uses the video bound last; a null
            // source is passed as "".
            moreIcon.setOnClickListener { ShareMenuHelper.shareVideo(context, video, source ?: "") }
        }

        fun showPlayIcon() {
            playIconView.visibility = View.VISIBLE
        }

        fun hidePlayIcon() {
            playIconView.visibility = View.GONE
        }

        fun showLoading() {
            loadingView.visibility = View.VISIBLE
        }

        fun hideLoading() {
            loadingView.visibility = View.GONE
        }

        /**
         * Changes the count on the VideoShow itself as well as the label; from LikeCallback this
         * is the videoList entry, so rebinding keeps it. For example, 9 becomes 10, and null
         * counts as 0.
         */
        fun increaseLike(video: VideoShow) {
            video.like_cnt = (video.like_cnt ?: 0) + 1
            hitsView.text = StringUtils2.formatCount(video.like_cnt?.toLong() ?: 0L)
        }

        fun decreaseLike(video: VideoShow) {
            video.like_cnt = (video.like_cnt ?: 0) - 1
            hitsView.text = StringUtils2.formatCount(video.like_cnt?.toLong() ?: 0L)
        }
    }

    companion object {
    }
}
