/*
 * Shows a paged list of DJ musicians, each row with a follow button and a blurred copy of the
 * avatar as its background. BaseListPageFragment drives paging through requestPage, whose
 * responses MusicianListMapper reduces to the item list, and then calls onListUpdated to push
 * items into MusicianAdapter. Follow taps go through setFollowState to FollowManager, while a
 * FollowEvent received on the main thread flips the matching item's follow flag and rebinds only
 * that row's button through the CHANGE_FOLLOW payload. A UserHolder event with a user restarts
 * paging from page 0. The EventBus subscription lasts from onCreateView to onDestroyView.
 */
package com.zaltatro.dj.business.musician

import rx.Observable
import rx.functions.Func1
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.annotation.Keep
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.common.statistics.easytrace.task.ClickTask
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.data.entity.Musician
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util2.ValueUtils
import app.playlist.model.UserHolder
import app.image.effects.AlphaBlurTransformation
import app.image.effects.FollowEvent
import app.image.effects.FollowManager
import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.ApiFactory
import f.j.d.net.bean.HttpResponse2
import app.ui.recycler.CommonViewHolder
import app.util3.ImageLoadUtil
import app.util3.UserSession
import app.framework.api.PageScreen
import de.greenrobot.event.EventBus

class MusicianListFragment : BaseListPageFragment<Musician>() {

    private val adapter = MusicianAdapter()
    /**
     * Stays empty until a loaded list has a non-zero ivarId in its first item; it is sent as ivar3
     * in the exposure and click statistics.
     */
    private var musicianId: String = ""

    override fun onListUpdated() {
        // Only the first item's ivarId is read; an empty list or a zero id leaves the previous
        // value in place.
        if (items.isNotEmpty()) {
            val id = items[0].ivarId
            if (id != 0) {
                musicianId = id.toString()
            }
        }
        adapter.setData(items)
        // Rebinds every row; follow changes to a single row use notifyItemChanged with a payload
        // instead.
        adapter.notifyDataSetChanged()
    }

    override fun requestPage(page: Int): Observable<List<Musician>> {
        // Request parameters are user id, token (an empty string when there is none), the page
        // index and a fixed page size of 30.
        val p = HashMap<String, Any>()
        p["userid"] = UserSession.getUserId()
        p["token"] = UserSession.getToken() ?: ""
        p["page"] = page
        p["pagesize"] = 30
        // Thread switching is applied before mapping; a response without success status maps to a
        // null list rather than an error.
        return ApiFactory.getSongListApi().getAuthors(p).compose(ThreadSchedulerTransformer()).map(MusicianListMapper)
    }

    override fun onFirstLoad() {
        // The exposure event carries musicianId, which is still empty unless onListUpdated has
        // already seen a non-zero ivarId.
        StatisticsReporter.report(AbsFunctionTask(PageEvent.DJ_SPACE_EXPOSE).setIvar3(musicianId))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with unregister in onDestroyView, so events are handled only while the view
        // exists.
        EventBus.getDefault().register(javaClass.classLoader, javaClass.name, this)
        return inflater.inflate(R.layout.fragment_musician_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Keep
    fun onEventMainThread(event: FollowEvent) {
        val items = items
        // Matched on authorId, the id passed to FollowManager; only the first matching row
        // changes, and a musician not on the loaded pages is ignored.
        val position = items.indexOfFirst { it.authorId == event.musicianId }
        if (position >= 0) {
            items[position].follow = if (event.isFollow) 1 else 0
            // The payload makes MusicianAdapter rebind just the follow button and skip the avatar
            // and background loads.
            adapter.notifyItemChanged(position, CHANGE_FOLLOW)
        }
    }

    override fun createAdapter(): AbstractKGRecyclerAdapter<Musician, MusicianViewHolder> {
        return adapter
    }

    override fun setupTitleBar(titleBar: PageScreen) {
        titleBar.title.setTitle("DJ音乐人")
    }


    /**
     * The statistics event carries the fragment field musicianId, while the parameter, a row's
     * authorId, goes to FollowManager. The callback is empty, so in this file a row's button
     * changes only through onEventMainThread(FollowEvent).
     */
    private fun setFollowState(follow: Boolean, musicianId: Long) {
        StatisticsReporter.report(ClickTask(PageEvent.DJ_FOLLOW_CLICK)
                .setFt(if (follow) "关注" else "取消关注")
                .setIvar3(this.musicianId))
        // activity!! throws if the fragment is not attached when the button is tapped.
        FollowManager.toggleFollow(activity!!, follow, musicianId) { }
    }

    private fun showDetail(musician: Musician) {
        // Uses the same event type as follow clicks; the ft value tells the two apart.
        StatisticsReporter.report(ClickTask(PageEvent.DJ_FOLLOW_CLICK)
                .setFt("查看详情")
                .setIvar3(musicianId))
        MusicianDetailFragment.start2(this, source, musician)
    }

    @Keep
    fun onEventMainThread(holder: UserHolder) {
        // Any user change with a non-null user resets to page 0 and loads again.
        if (holder.user != null) {
            setPage(0)
            load()
        }
    }

    private inner class MusicianAdapter : AbstractKGRecyclerAdapter<Musician, MusicianViewHolder>() {

        override fun onBindViewHolder(vh: MusicianViewHolder, position: Int, payloads: MutableList<Any>) {
            // Only a first payload equal to CHANGE_FOLLOW takes the partial path; any other or
            // missing payload goes to the base class.
            if (CHANGE_FOLLOW == ValueUtils.getOrNull(payloads, 0)) {
                vh.bindFollowButton(items[position])
            } else {
                super.onBindViewHolder(vh, position, payloads)
            }
        }

        override fun onBindViewHolder(vh: MusicianViewHolder, position: Int) {
            vh.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicianViewHolder {
            return MusicianViewHolder(LayoutInflater.from(parent.context), parent)
        }

    }

    /**
     * Inner, so bound listeners can call the fragment's showDetail and setFollowState.
     */
    inner class MusicianViewHolder(inflater: LayoutInflater, parent: ViewGroup)
        : CommonViewHolder(inflater, R.layout.cell_musician, parent) {

        fun bind(musician: Musician) {
            setText2(R.id.author_name, musician.authorName)
            // A null fans count shows as 0.
            setText2(R.id.fans, "${musician.fans ?: 0}粉丝")
            setText2(R.id.listen_count, "${musician.listenCount}人听过")

            setText2(R.id.short_intro, musician.shortIntro ?: "")

            val songInfo = musician.songInfo
            // A null song info or a null or empty song name hides the song name (GONE) but keeps
            // the divider's space (INVISIBLE).
            if (songInfo != null && !songInfo.songName.isNullOrEmpty()) {
                setText2(R.id.song_name, songInfo.songName ?: "")
                setVisibility(R.id.song_name, View.VISIBLE)
                setVisibility(R.id.line, View.VISIBLE)
            } else {
                setVisibility(R.id.line, View.INVISIBLE)
                setVisibility(R.id.song_name, View.GONE)
            }
            bindFollowButton(musician)
            setItemClickListener {
                showDetail(musician)
            }
            // Avatar URL resized to 240; the same URL feeds both the avatar and the blurred
            // background request.
            val avatarUrl = ImageLoadUtil.resizeUrl(musician.avatar, 240)
            val avatar = getView2<ImageView>(R.id.avatar)
            val loadImage = com.bumptech.glide.Glide.with(avatar)
                    .load(avatarUrl)
                    .placeholder(R.drawable.dj_default_portrait_500x500)
                    .error(R.drawable.dj_default_portrait_error)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            loadImage.listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    e?.printStackTrace()
                    // Returning false lets Glide go on and show the error drawable.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // When isAlive() is false no background request is started.
                    if (!isAlive()) {
                        return false
                    }

                    // Use a blurred copy of the avatar as the item background
                    val requestBuilder = com.bumptech.glide.Glide.with(rootView).asBitmap()
                    requestBuilder.load(avatarUrl)
                    // CenterCrop runs before AlphaBlurTransformation, which gets its three
                    // arguments as they stand.
                    requestBuilder.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), AlphaBlurTransformation(25, 5, 25))
                            .into(object : com.bumptech.glide.request.target.CustomViewTarget<View, Bitmap>(rootView) {
                                override fun onResourceReady(bitmap: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                                    // The activity check keeps resources from being read after the
                                    // fragment is detached, where it would throw.
                                    if (isAlive() && activity != null) {
                                        // A white layer under the blurred bitmap shows through any
                                        // transparent parts.
                                        val background = LayerDrawable(arrayOf<Drawable>(ColorDrawable(resources.getColor(R.color.c_ffffff)), BitmapDrawable(bitmap)))
                                        ViewCompat.setBackground(rootView, background)
                                    }
                                }

                                override fun onResourceCleared(placeholder: Drawable?) {

                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {

                                }

                            })
                    // false lets Glide place the avatar in the ImageView as usual.
                    return false
                }
            })
            loadImage.into(getView2<ImageView>(R.id.avatar))
        }

        /**
         * Followed: gray text, no icon, tap unfollows. Otherwise: black text, add icon, tap
         * follows. Each listener captures this musician's authorId.
         */
        fun bindFollowButton(musician: Musician) {
            val followBtn = getView2<TextView>(R.id.follow_btn)
            if (musician.follow == 1) {
                followBtn.text = "已关注"

                followBtn.setTextColor(followBtn.context.resources.getColor(R.color.c_c8c8c8))
                followBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                followBtn.setOnClickListener {
                    setFollowState(false, musician.authorId)
                }
            } else {
                followBtn.text = "关注"

                followBtn.setTextColor(followBtn.context.resources.getColor(R.color.c_000000))
                followBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_add, 0, 0, 0)
                followBtn.setOnClickListener {
                    setFollowState(true, musician.authorId)
                }
            }
        }
    }

    companion object {
        /**
         * Payload key that marks a follow-only rebind in MusicianAdapter.
         */
        private const val CHANGE_FOLLOW: String = "followChanged"
    }

    override fun getPageTitle2(): String {
        return "DJ音乐人专区页"
    }

    object MusicianListMapper : Func1<HttpResponse2<List<Musician>>, List<Musician>?> {
        override fun call(response: HttpResponse2<List<Musician>>): List<Musician>? {
            // Returns data only for a success status; otherwise the page becomes null.
            return if (response.isStatusSuccess) response.data else null
        }
    }
}
