/*
 * Shows the hot DJ songs detail page: a header with title, subtitle, date and background image, a
 * batch-operation bar and a ranked list of HotDJSongInfo rows. The base list fragment calls
 * requestPage; the response's status is checked, the first song of each row is added to songList,
 * the header is applied and the rows are returned, after which onListUpdated hands them to the
 * adapter. Separately, album info is attached to every song of every row and the list is redrawn.
 * Until a response arrives, the header is filled from the fragment arguments and today's date. The
 * play-state receiver is registered in onViewCreated and unregistered in onDestroyView, matching
 * the view's lifetime.
 */
package com.zaltatro.dj.business.recommend

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.AsyncRunner
import app.util.SystemUtils
import app.dj.hotlist.HotDJSongAdapter
import app.typeface.TypefaceHolder
import app.playlist.response.HotSongsHeader
import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.DjHomeApi
import app.net.sign.RetrofitHolder
import app.ui.recycler.GridSpacingDecoration
import app.util3.DateUtil
import app.util3.attachAlbumInfo
import app.framework.api.PageScreen
import app.framework.api.Popup
import app.framework.util.ViewUtil
import app.rx.util.addAllSafe
import app.rx.util.getOrNull
import com.bumptech.glide.Glide
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import com.zaltatro.dj.data.response.HotDJSongInfo
import com.zaltatro.dj.net.DJNetException
import com.zaltatro.dj.ui.widget.KGScrollableLayout
import com.zaltatro.dj.ui.widget.SongListBatchBar
import com.zaltatro.page.widget.KGToolBar
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class HotSongDJSongFragment : BaseListPageFragment<HotDJSongInfo>() {

    /**
     * Holds the first song of each row; filled in requestPage and given to the batch bar's action
     * in setupOptBar.
     */
    private val songList = mutableListOf<KGSong>()
    private lateinit var ivBgImage: ImageView

    private var pageTitle = ""
    private var bgUrl = ""
    private var headerInfo: HotSongsHeader? = null

    private val adapter = HotDJSongAdapter()

    /**
     * Redraws every row whenever play state changes.
     */
    private val playStateReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dj_fragment_hot_song_dj_song, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playStateReceiver.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatisticsReporter.report(PageEvent.DJ_BEST_FIRE_DETAIL_EXPOSE)
        playStateReceiver.register()
        adapter.setFromTag(source)
        // Throws if the fragment has no arguments; a missing key leaves an empty string.
        pageTitle = arguments!!.getString("TITLE").orEmpty()
        bgUrl = arguments!!.getString("BG_URL").orEmpty()


        ivBgImage = view.findViewById<ImageView>(R.id.iv_top_background)!!

        val toolBar: KGToolBar = view.findViewById<KGToolBar>(R.id.tool_bar)!!
        ViewUtil.applyStatusBarLayout(
            toolBar,
            context,
            toolBar.parent
        )

        // If there is no list view, neither the spacing nor the scroll-layout link is applied.
        getListView()?.let {
            // 15dp converted to pixels with the activity's density.
            val spacingPx = SystemUtils.dpToPxWithContext(activity, 15f)
            it.addItemDecoration(
                GridSpacingDecoration(1, 0, spacingPx, false, false)
            )
            val scrollableLayout: KGScrollableLayout =
                view.findViewById<KGScrollableLayout>(R.id.scroll_layout)!!
            scrollableLayout.getHelper().setScrollView(it)
        }


        setupOptBar()
        // headerInfo is still unset here, so the header shows the argument title, today's date and
        // the argument background until requestPage applies a response.
        applyResult(headerInfo)

        // Loads the font off the main thread. Rows bound before it is ready keep their current
        // font until they are bound again.
        AsyncRunner.getInstance()
            .executeTask(FontPreloadTask)
    }

    private fun setupOptBar() {
        val optBar = view!!.findViewById<SongListBatchBar>(R.id.opt_bar)!!
        // Throws ClassCastException if the hosting activity is not an AbsBaseActivity.
        val optAction = SongListBatchBar.SongListAction(activity as AbsBaseActivity, songList, source)
        optBar.setOptAction(optAction)
    }


    override fun createAdapter() = adapter

    override fun onListUpdated() {
        super.onListUpdated()
        // getItems comes from the base class after it has merged the latest page.
        adapter.setData(getItems())
    }

    override fun requestPage(page: Int): Observable<List<HotDJSongInfo>> {
        return RetrofitHolder.getTertiary().createService(DjHomeApi::class.java)
            .getHot()
            .compose(ThreadSchedulerTransformer())
            .doOnNext {
                val songs = ArrayList<KGSong>()
                for (item in it.data) {
                    songs.addAllSafe(item.songList ?: emptyList())
                }
                val notify: Observable<List<KGSong>> = Observable.just<List<KGSong>>(songs)
                notify.attachAlbumInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ adapter.notifyDataSetChanged() }, { it.printStackTrace() })
            }
            .map {
                // Throwing inside map turns into an error on the returned Observable, so the base
                // class sees a failed load; the server's error text is used, or a fixed fallback
                // message when it is null.
                if (!it.isStatusSuccess()) {
                    throw DJNetException(it.error ?: "网络异常")
                } else {
                    // mapNotNull skips rows whose first song is missing, so with three rows and
                    // one empty list, two songs are added.
                    songList.addAll(it.data.mapNotNull { item -> item.songList.getOrNull(0) })
                    applyResult(it)
                    it.data
                }
            }
    }

    override fun getPageLimit() = 100

    private fun applyResult(it: HotSongsHeader?) {
        bindHeaderText(it)
        // The batch bar's count is the response total, or 0 when there is no header.
        view!!.findViewById<SongListBatchBar>(R.id.opt_bar)!!.setCount(it?.total ?: 0)
        // The response's background wins, then the argument URL; the default square shows while
        // loading and on error.
        val url = it?.backgroundUrl ?: bgUrl
        Glide.with(ivBgImage)
            .load(url)
            .placeholder(R.drawable.kgdj_default_square)
            .error(R.drawable.kgdj_default_square)
            .into(ivBgImage)
    }

    private fun bindHeaderText(it: HotSongsHeader?) {
        if (it != null) {
            view?.findViewById<TextView>(R.id.hot_dj_title)?.text = it.title
            view?.findViewById<TextView>(R.id.hot_dj_subtitle)?.text = it.subTitle
            view?.findViewById<TextView>(R.id.hot_dj_date)?.text = it.date
        } else {
            view?.findViewById<TextView>(R.id.hot_dj_title)?.text = pageTitle
            view?.findViewById<TextView>(R.id.hot_dj_subtitle)?.text = ""
            // Fills today's formatted date into a fixed template.
            view?.findViewById<TextView>(R.id.hot_dj_date)?.text =
                String.format(
                    "%s 更新",
                    DateUtil.formatToday()
                )
        }
    }

    /**
     * Turns off refresh in the base list fragment.
     */
    override fun isRefreshEnabled() = false

    override fun getPageTitle2() = "全网最火歌曲DJ版详情页"

    override fun setupToolBar(toolBar: PageScreen) {
        super.setupToolBar(toolBar)
        with(toolBar.title) {
            setBackEnabled(true)
            closeButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_title_bar_back_icon
                )
            )
        }
    }

    override fun setupContentLayer(contentLayer: Popup) {
        super.setupContentLayer(contentLayer)
        contentLayer.bounds.top = 0
        contentLayer.dismiss()
    }

    // Loads the DJ font in the background so the list can use it.
    private object FontPreloadTask : Runnable {
        override fun run() {
            TypefaceHolder.getInstance().getTypeface()
        }
    }

    companion object
}
