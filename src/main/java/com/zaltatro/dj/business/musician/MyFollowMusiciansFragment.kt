/*
 * Shows the followed musicians for the session's user as a single list: it fetches them with the
 * session's user id and token, and maps any response without a success status to null. The base
 * list page drives loading through requestPage and hasMoreData, and onListUpdated copies its items
 * into the adapter. Each row shows the name, fan count, a follow button and the avatar, and the
 * button toggles the follow through FollowManager. Between onViewCreated and onDestroyView,
 * FollowEvents from EventBus keep the list in step: an unfollow removes the matching row, and a
 * follow reloads from page 0.
 */
package com.zaltatro.dj.business.musician

import rx.Observable
import rx.functions.Func1
import android.os.Bundle
import android.support.annotation.Keep
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.ApiFactory
import f.j.d.net.bean.HttpResponse2
import app.image.effects.FollowEvent
import app.image.effects.FollowManager
import app.ui.recycler.CommonViewHolder
import app.util3.ImageLoadUtil
import app.util3.UserSession
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.data.entity.Musician
import de.greenrobot.event.EventBus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 我关注的乐手
 */
class MyFollowMusiciansFragment : BaseListPageFragment<Musician>() {

    /**
     * Created once with the fragment and returned by createAdapter, so onListUpdated and
     * removeMusicianById update the same instance the base class displays.
     */
    private val adapter: MusicianAdapter = MusicianAdapter()

    override fun getPageTitle2(): String = ""

    override fun createAdapter(): AbstractKGRecyclerAdapter<Musician, *> = adapter

    override fun requestPage(pageNo: Int): Observable<List<Musician>> {
        // pageNo is not sent, and a null session token goes out as an empty value, so the map
        // always carries both keys.
        return ApiFactory.getSongListApi()
                .getFollowedAuthors(arrayOf("userid" to UserSession.getUserId(),
                        "token" to (UserSession.getToken() ?: "")).toMap())
                .compose(ThreadSchedulerTransformer())
                .map(MusicianListMapper)
    }

    /**
     * Because the request ignores pageNo, every result counts as the last page and no further page
     * is requested.
     */
    override fun hasMoreData(list: List<Musician>): Boolean {
        return false
    }

    override fun onListUpdated() {
        adapter.setData(items)
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_my_follow_musicians_fragment, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(MyFollowMusiciansFragment::class.java.classLoader, MyFollowMusiciansFragment::class.java.name, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    private object MusicianListMapper : Func1<HttpResponse2<List<Musician>>, List<Musician>?> {
        override fun call(response: HttpResponse2<List<Musician>>): List<Musician>? {
            // A response without a success status yields null rather than its payload.
            return if (response.isStatusSuccess) response.data else null
        }
    }

    private inner class MusicianAdapter : AbstractKGRecyclerAdapter<Musician, MusicianViewHolder>() {

        override fun onBindViewHolder(vh: MusicianViewHolder, position: Int) {
            vh.bind(items[position])
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MusicianViewHolder
                = MusicianViewHolder(LayoutInflater.from(viewGroup.context), viewGroup)
    }

    @Keep
    fun onEventMainThread(event : FollowEvent){
        if(!event.isFollow){
            removeMusicianById(event.musicianId)
        }else{
            // A new follow is not in the loaded list, so the list is reset to page 0 and reloaded
            // instead of patched.
            setPage(0)
            load()
        }
    }

    inner class MusicianViewHolder(inflater: LayoutInflater, parent: ViewGroup) : CommonViewHolder(inflater, R.layout.profile_musician_item, parent) {

        fun bind(musician: Musician) {
            setText2(R.id.tv_name, musician.authorName)
            setText2(R.id.tv_musician_desc, "${musician.fans ?: 0}粉丝")

            val btnFollow = getView2<TextView>(R.id.btn_follow)
            // Only follow == 1 shows the followed style; any other value shows the follow action.
            if (musician.follow == 1) {
                val color = btnFollow.context.resources.getColor(R.color.home_cloud_follow_2)
                btnFollow.setTextColor(color)
                btnFollow.setText("已关注")
                btnFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                // The listener is reassigned on every bind, so a recycled view acts on the
                // musician it currently shows.
                btnFollow.setOnClickListener { view -> setFollowState(false, musician.authorId) }
            } else {
                val color = btnFollow.context.resources.getColor(R.color.cloud_bg_green)
                btnFollow.setTextColor(color)
                btnFollow.setText("关注")
                btnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_bg, 0, 0, 0)
                btnFollow.setOnClickListener { view -> setFollowState(true, musician.authorId) }
            }

            setItemClickListener {
                openMusicianDetail(musician)
            }

            val url = ImageLoadUtil.resizeUrl(musician.avatar, 240)
            Glide.with(getView2<ImageView>(R.id.iv_artist))
                    .load(url)
                    .placeholder(R.drawable.default_imgs)
                    .error(R.drawable.img_default_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(getView2<ImageView>(R.id.iv_artist))
        }
    }

    private fun setFollowState(follow: Boolean, id: Long) {
        // The callback removes the row only after an unfollow. activity!! throws if the fragment
        // is detached when the button is tapped.
        FollowManager.toggleFollow(activity!!, follow, id, { if (!follow) removeMusicianById(id) })
    }

    private fun openMusicianDetail(musician: Musician) {
        // This mutates the list's own Musician object, so the flag stays set on that row after
        // returning.
        musician.isVerified = true
        MusicianDetailFragment.start2(this@MyFollowMusiciansFragment,
                source, musician)
    }

    /**
     * Removes only the first row whose authorId matches, and does nothing if there is none. For
     * example, with ids [5, 9, 12] and id 9, pos is 1, so item 1 is removed and
     * notifyItemRemoved(1) is sent. A repeat call for the same id finds nothing. An emptied list
     * calls showLoading2.
     */
    private fun removeMusicianById(id: Long) {
        var pos = -1
        for (i in items.indices) {
            if (items[i].authorId == id) {
                pos = i
                break
            }
        }
        if (pos >= 0) {
            items.removeAt(pos)
            adapter.setData(items)
            adapter.notifyItemRemoved(pos)
            if (items.isEmpty()) showLoading2()
        }
    }

}
