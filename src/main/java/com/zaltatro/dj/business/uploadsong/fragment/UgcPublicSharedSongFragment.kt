package com.zaltatro.dj.business.uploadsong.fragment

import android.os.Bundle
import android.support.annotation.Keep
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.NetworkUtil
import app.util.ToastUtils
import app.dj.songmenu.MenuFactory
import app.dj.songmenu.SongMenuDialog
import app.dj.songmenu.SongMenuDialogs
import app.dj.songmenu.SongMenuListener
import app.player.scan.UgcSongManager
import app.player.local.PublicShareUiData
import app.ui.path.PathUtils
import app.callback.VoidCallback
import app.framework.api.PageScreen
import app.framework.api.Popup
import app.framework.util.ViewUtil
import com.bumptech.glide.Glide
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.R
import com.zaltatro.dj.business.home.LazyLoadSwipeDelegate
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.ui.KGSwipeViewPage
import com.zaltatro.dj.ui.widget.KGScrollableLayout
import com.zaltatro.dj.ui.widget.SongListBatchBar
import com.zaltatro.dj.ui.widget.tablayout.TabLayout
import de.greenrobot.event.EventBus

/**
 * 公开页详情
 */
class UgcPublicSharedSongFragment : DJBaseFragment() {

    override fun getLayerMode(): Int = 2

    companion object


    /** 顶部背景图片地址 */
    private var topImgUrl: String = ""

    private var currentPosition = 0

    private lateinit var topImg: ImageView
    private lateinit var viewPager: KGSwipeViewPage
    private lateinit var tabLayout: TabLayout
    private var songList: List<KGSong> = emptyList()
    private val subListFragmentList = listOf(
            UgcSubSongListFragment.newInstance(0, ""),
            UgcSubSongListFragment.newInstance(1, ""))
    private lateinit var swipeDelegate: LazyLoadSwipeDelegate

    override fun getPageTitle2(): String {
        return ""
    }

    private fun setUpBatchBar() {
        val songListBatchBar = view?.findViewById<SongListBatchBar>(R.id.song_list_batch_bar)!!
        val songListAction = object : SongListBatchBar.SongListAction(activity as AbsBaseActivity, subListFragmentList.get(0).items, source) {

            override fun play() {
                songs = subListFragmentList.get(currentPosition).items
                super.play()
            }

            override fun download() {
                songs = subListFragmentList.get(currentPosition).items
                if (songs.isNotEmpty() && !ViewUtil.isFastClick()) {
                    val factory = MenuFactory.createSharedMenu(context)
                    SongMenuDialogs.showSongMenu(context, songs, factory, object : SongMenuListener {

                        override fun onMenuItemSelected(dialog: SongMenuDialog, item: MenuItem, checkedData: List<KGSong>) {
                            if (item.itemId == R.id.cloud_popup_menu_add) {
                                if (!NetworkUtil.isNetworkAvailable(context)) {
                                    return
                                }
                                if (checkedData.size > 100) {
                                    ToastUtils.showShortToast(context, "\u4e00\u6b21\u6536\u85cf\u5230\u6b4c\u5355\u7684\u6b4c\u66f2\u4e0d\u80fd\u8d85\u8fc7100\u9996")
                                    return
                                }
                                UgcSongManager.addSongs(context, checkedData, true, pagePath,
                                        VoidCallback { dialog.dismiss() })
                            }
                        }
                    })
                }
            }
        }
        songListBatchBar.setOptAction(songListAction)
        songListBatchBar.hideCount()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dj_ugc_pull_shared_songs, container, false)
        return view
    }

    private fun initHeader() {
        val toolBar: View = view?.findViewById<View>(R.id.super_title_bar)!!
        ViewUtil.applyStatusBarLayout(toolBar, context, toolBar.parent)
        topImg = view?.findViewById<ImageView>(R.id.sub_top_ima)!!
        topImgUrl = arguments!!.getString("BG_URL") ?: ""

    }


    private fun setupViewPager() {
        subListFragmentList[0].arguments!!.putString("KEY_SOURCE", PathUtils.joinPath(source, ""))
        subListFragmentList[1].arguments!!.putString("KEY_SOURCE", PathUtils.joinPath(source, ""))
        viewPager = view?.findViewById<KGSwipeViewPage>(R.id.public_sub_page)!!
        swipeDelegate = LazyLoadSwipeDelegate(viewPager, childFragmentManager)
        swipeDelegate.setPagesWithTitles(subListFragmentList, null, listOf("",""))
        tabLayout = view?.findViewById<TabLayout>(R.id.tab_layout)!!
        tabLayout.setupWithViewPager(viewPager)

        val scrollableLayout: KGScrollableLayout = view?.findViewById<KGScrollableLayout>(R.id.scrollable_layout)!!
        scrollableLayout.helper.setScrollableProvider(subListFragmentList[0])
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                currentPosition = position
                songList = subListFragmentList[currentPosition].items
                scrollableLayout.helper.setScrollableProvider(subListFragmentList[position])
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        }
        )
        viewPager.currentItem = currentPosition
        setupViewPager(viewPager)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    @Keep
    fun onEventMainThread(event: PublicShareUiData) {
        if (!isAlive()) return
        showShareInfo(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        setupViewPager()
        setUpBatchBar()
        loadTopImage(topImgUrl)
        EventBus.getDefault().register(javaClass.classLoader, javaClass.name, this)
        StatisticsReporter.report(PageEvent.DJ_SHARE_EXPOSE)
    }

    private fun loadTopImage(url: String?) {
        // 同一地址已加载过则跳过
        if (url == topImg.getTag(R.id.new_default_bg_img)) {
            return
        }

        topImg.setTag(R.id.new_default_bg_img, url)
        Glide.with(topImg)
                .load(url)
                .placeholder(R.drawable.kg_mv_cover_default)
                .error(R.drawable.kg_mv_cover_error).into(topImg)
    }


    private fun showShareInfo(data: PublicShareUiData) {
        val tvShareDate: TextView = `$`<TextView>(R.id.ugc_update_date)
        tvShareDate.text = data.date ?: ""
        val tvShareFrom: TextView = `$`<TextView>(R.id.ugc_share_subtitle)
        tvShareFrom.text = data.subTitle ?: ""
        val mSongName: TextView = `$`<TextView>(R.id.ugc_share_title)
        mSongName.text = data.title ?: ""
        if (isAlive()) {
            loadTopImage(data.backgroundUrl)
        }
    }

    override fun setupToolBar(toolBar: PageScreen) {
        super.setupToolBar(toolBar)
        toolBar.title.setBackEnabled(true)
        toolBar.title.closeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dj_ic_share2))

    }

    override fun setupContentLayer(contentLayer: Popup) {
        super.setupContentLayer(contentLayer)
        contentLayer.bounds.top = 0
        contentLayer.dismiss()
    }
}
