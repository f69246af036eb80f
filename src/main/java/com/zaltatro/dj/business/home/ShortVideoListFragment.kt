/*
 * Shows video shows in a two-column grid and requests pages from DataVideoRepository. Auto-load is
 * off, so the first load happens only when setUserVisibleHint reports the page visible. Each cell
 * loads a cover and carries a like button; LikeClickListener sends the like request, and
 * FavoriteCallback applies the result to the button, the count text and the VideoShow itself.
 * Tapping a cell opens VideoDetailFragment with a copy of the loaded list and reports a click
 * event. VideoShow events on the EventBus, subscribed from onCreate to onDestroy, copy like state
 * into the matching loaded items.
 */
package com.zaltatro.dj.business.home

import rx.Observable
import rx.functions.Action1
import android.net.Uri
import android.os.Bundle
import android.support.annotation.Keep
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.config2.YoungModeManager
import f.j.d.net.bean.HttpResponse2
import app.song.adapter.ErrorLogger
import app.song.adapter.QuickAdapter
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import f.j.b.v.log.StringUtils2
import app.util3.ActivityNavigator
import app.util3.UserSession
import app.util3.showToast
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.data.entity.VideoShow
import com.zaltatro.dj.data.repository.DataVideoRepository
import com.zaltatro.dj.main.MainActivity
import com.zaltatro.dj.ui.widget.SimpleCornerDraweeView
import com.studio.autoupdate.NetWorkUtil
import de.greenrobot.event.EventBus
import com.facebook.drawee.backends.pipeline.Fresco

class ShortVideoListFragment : BaseListPageFragment<VideoShow>() {

    companion object {
        fun newInstance(sourcePath: String): ShortVideoListFragment {
            val args = Bundle()
            args.putString("KEY_PARENT_SOURCE", sourcePath)
            val fragment = ShortVideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The adapter binds straight over the inherited items list, so changes to that list appear
        // once the adapter is notified.
        return VideoListAdapter(this, R.layout.video_grid_item, items)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault()
            .register(javaClass.classLoader, javaClass.name, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_short_video_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Keep
    fun onEventMainThread(data: VideoShow) {
        items.forEachIndexed { index, i ->
            if (i.video_id.equals(data.video_id)) {
                i.is_like = data.is_like
                i.like_cnt = data.like_cnt
                if (index in 0 until items.size) {
                    getListView()?.adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    internal class VideoListAdapter(
        private val fragment: ShortVideoListFragment,
        layoutId: Int,
        datas: List<VideoShow>
    ) : QuickAdapter<VideoShow>(layoutId, datas) {
        override fun bindItem(
            holder: QuickAdapter.QuickViewHolder,
            data: VideoShow,
            position: Int
        ) {
            val cover = holder.findImageView(R.id.cover_img) as SimpleCornerDraweeView
            // A non-null cover_gif is used even when cover_url is set, through an autoplaying
            // Fresco controller; only a null GIF falls back to Glide with cover_url.
            data.cover_gif?.run {
                Fresco.newDraweeControllerBuilder().setUri(Uri.parse(data.cover_gif))
                    .setAutoPlayAnimations(true)

                    .build().let {
                        cover.controller = it
                    }
            } ?: run {
                com.bumptech.glide.Glide.with(fragment.context)
                    .load(data.cover_url)
                    .into(cover)
            }


            holder.findTextView(R.id.video_title_text)?.run {
                text = data.title
            }

            val likeCountText = holder.findTextView(R.id.like_btn_layout_like_count)
            likeCountText?.run {
                // A null like count is shown as 0.
                text = StringUtils2.formatCount((data.like_cnt ?: 0).toLong())
            }

            val likeButton = holder.findImageView(R.id.like_btn_layout_like_btn)
            // Only is_like == 1 shows the button as selected; any other value, including null,
            // leaves it unselected.
            likeButton?.isSelected = data.is_like == 1

            // A new listener is attached on every bind, so it refers to this row's current
            // VideoShow and count text.
            likeButton?.setOnClickListener(
                LikeClickListener(
                    this,
                    likeButton,
                    data, likeCountText
                )
            )

            //视频详情
            holder.itemView.setOnClickListener(ItemClickListener(this, position))
        }

        /**
         * The position is fixed when the row is bound and becomes the starting index into the list
         * copy passed to the detail page.
         */
        internal class ItemClickListener(
            private val adapter: VideoListAdapter,
            private val position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                val args = Bundle()
                args.putInt(
                    "VIDEO_DETAIL_PAGE_INDEX",
                    adapter.fragment.page
                )
                args.putInt("VIDEO_DETAIL_CUR_POS", position)
                // Needs items to be an ArrayList; the shallow copy holds the same VideoShow
                // objects, but later additions or removals here do not change it.
                val list = adapter.fragment.items.clone() as ArrayList<VideoShow>
                args.putParcelableArrayList(
                    "VIDEO_DETAIL_VIDEO_LIST",
                    list
                )
                args.putString("KEY_SOURCE", adapter.fragment.sourcePath)
                adapter.fragment.startFragment(
                    VideoDetailFragment::class.java,
                    args
                )
                // The click event is reported only when the stored position falls inside the copy,
                // using the show's title, video_id and cid.
                if (position >= 0 && position < list.size) {
                    val show = list[position]
                    StatisticsReporter.report(
                        AbsFunctionTask(PageEvent.SHORT_VIDEO_CLICK)
                            .setSn(show.title)
                            .setSty("视频")
                            .setScid(show.video_id)
                            .setSvar1(show.cid)
                    )
                }
            }
        }


        fun increaseLike(
            likeCountText: TextView?,
            data: VideoShow
        ) {
            // Updates the model and the text together; a null count counts as 0, so the first like
            // shows 1.
            data.like_cnt = (data.like_cnt ?: 0) + 1
            likeCountText?.text = StringUtils2.formatCount((data.like_cnt ?: 0).toLong())
        }

        fun decreaseLike(
            likeCountText: TextView?,
            data: VideoShow
        ) {
            // Mirrors increaseLike but subtracts one, again counting a null value as 0.
            data.like_cnt = (data.like_cnt ?: 0) - 1
            likeCountText?.text = StringUtils2.formatCount((data.like_cnt ?: 0).toLong())
        }

        internal class LikeClickListener(
            private val adapter: VideoListAdapter,
            private val likeButton: ImageView,
            private val show: VideoShow,
            private val likeCount: TextView?
        ) :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Logged-out users are sent to login and offline users get a toast; a request is
                // sent only when both checks pass.
                if (UserSession.isLoggedIn()) {
                    if (NetWorkUtil.isNetworkAvailable(adapter.fragment.context)) {
                        // The current state is read from the button, not the model, so the request
                        // sends 0 (unlike) when the button is selected and 1 (like) when it is
                        // not.
                        val liked = likeButton.isSelected
                        // The subscription goes into destroySubscriptions; errors go to
                        // ErrorLogger and leave the button and count unchanged.
                        adapter.fragment.destroySubscriptions.add(
                            DataVideoRepository.likeVideo(
                                show.video_id,
                                if (liked) 0 else 1
                            ).subscribe(
                                FavoriteCallback(
                                    this,
                                    liked
                                ), ErrorLogger
                            )
                        )
                    } else {
                        showToast("网络异常")
                    }
                } else {
                    ActivityNavigator.openLogin(adapter.fragment.context)
                }
            }

            /**
             * Keeps the state from click time, so the result flips from that state rather than
             * from whatever the button shows when the response arrives.
             */
            internal class FavoriteCallback<T>(
                private val listener: LikeClickListener,
                private val liked: Boolean
            ) : Action1<T> {
                override fun call(t: T) {
                    // The result is cast to HttpResponse2, so a result of any other type throws
                    // here.
                    if ((t as HttpResponse2<*>).isStatusSuccess) {
                        // On success the button flips and the count moves by one in the matching
                        // direction; is_like is then set from the new selection, so model and
                        // button agree.
                        listener.likeButton.isSelected = !liked
                        if (!liked) {
                            listener.adapter.increaseLike(
                                listener.likeCount,
                                listener.show
                            )
                        } else {
                            listener.adapter.decreaseLike(
                                listener.likeCount,
                                listener.show
                            )
                        }
                        listener.show.is_like = if (listener.likeButton.isSelected) 1 else 0
                    } else {
                        // On failure only the toast appears, and its text depends on whether a
                        // like or an unlike was attempted.
                        showToast(if (!liked) "收藏失败" else "取消收藏失败")
                    }
                }
            }
        }
    }

    override fun requestPage(page: Int): Observable<List<VideoShow>> {
        return DataVideoRepository
            .fetchVideoShows(page, getPageLimit())
    }

    override fun getPageTitle2() = "视频"

    /**
     * With auto-load off, the list stays empty until setUserVisibleHint calls load.
     */
    override fun isAutoLoadEnabled() = false


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Each time the page becomes visible, the youth-mode check runs when the mode is
            // supported and the time lock is not active.
            if (YoungModeManager.isSupported() && !YoungModeManager
                    .isTimeLockActive()
            ) {
                MainActivity.getInstance()?.checkYouthMode(false)
            }
            if (needsLoad) {
                // The flag is cleared before load, so loading is triggered once, on the first time
                // the page is visible.
                needsLoad = false
                load()
            }
        }
    }

    /**
     * Starts true; setUserVisibleHint sets it to false the first time the page is shown.
     */
    var needsLoad = true

}
