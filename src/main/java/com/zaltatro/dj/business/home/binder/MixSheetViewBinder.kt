/*
 * Renders MixSheet items in a multitype RecyclerView list. The binder inflates item_mix_sheet,
 * gives each holder the optional click listener, and on every bind sets the binder's key fo on the
 * holder. The holder fills in the name, the intro and a cover loaded at size 240, and forwards row
 * taps to the listener. It also drives a collect toggle whose icon shows whether any cloud
 * playlist was created from the sheet's global collection id. Collecting needs a logged-in user;
 * without one, tapping the button opens login instead.
 */
package com.zaltatro.dj.business.home.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dj.home.rank.toPlayList
import app.util3.ActivityNavigator
import app.util3.ImageLoadUtil
import app.util3.PlaylistCollector
import app.util3.UserSession
import com.zaltatro.dj.R
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import com.zaltatro.uilib.widget.imageview.KGUIImageView
import me.drakeet.multitype.ItemViewBinder

class MixSheetViewBinder(
    private val fo: String,
    private val clickListener: OnSheetClickListener?
) : ItemViewBinder<MixSheet, MixSheetViewBinder.ViewHolder>() {

    interface OnSheetClickListener {
        fun onSheetClick(mixSheet: MixSheet)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_mix_sheet, parent, false)
        return ViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MixSheet) {
        holder.bind(item)
        // The key is set after bind, which works because the collect handler reads sheetKey only
        // when tapped, so it always sees the value assigned here.
        holder.sheetKey = fo
    }

    class ViewHolder(itemView: View, val clickListener: OnSheetClickListener?) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so holder creation throws if the inflated layout lacks any of these
         * four ids.
         */
        private val coverImage: KGUIImageView = itemView.findViewById<KGUIImageView>(R.id.item_sheet_cover)!!
        private val sheetName: TextView = itemView.findViewById<TextView>(R.id.item_sheet_name)!!
        private val sheetDesc: TextView = itemView.findViewById<TextView>(R.id.item_sheet_desc)!!
        val collectButton: ImageView = itemView.findViewById<ImageView>(R.id.item_sheet_collect)!!
        /**
         * Stays empty until onBindViewHolder assigns fo; it is the key passed to toggleCollect.
         */
        var sheetKey: String = ""

        fun bind(mixSheet: MixSheet) {
            val playList = mixSheet.toPlayList()
            sheetName.text = mixSheet.specialname
            sheetDesc.text = mixSheet.intro
            ImageLoadUtil.loadImageSized(coverImage, mixSheet.imgurl, 240)

            // Listeners are replaced on every bind, so a recycled row reports its current sheet;
            // with a null listener a tap does nothing.
            itemView.setOnClickListener {
                clickListener?.onSheetClick(mixSheet)
            }

            // A sheet counts as collected when a cloud playlist was created from the same global collection id
            var isCollected = CloudPlayListManager.getAllPlaylists().any { playlist ->
                playlist.list_create_gid == playList.getGlobalCollectionId()
            }
            collectButton.setImageResource(if (isCollected) R.drawable.ic_mix_sheet_collected else R.drawable.ic_mix_sheet_unfavorite)

            collectButton.setOnClickListener {
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.openLogin(itemView.context)
                    return@setOnClickListener
                }
                // The icon flips with the toggle on success and keeps its state otherwise; the next
                // bind recomputes it from the cloud playlists.
                PlaylistCollector.toggleCollect(playList, sheetKey) { success ->
                    if (success) {
                        // isCollected is a local captured by this bind's lambdas, so each bind
                        // starts with its own fresh flag.
                        isCollected = !isCollected
                    }
                    collectButton.setImageResource(if (isCollected) R.drawable.ic_mix_sheet_collected else R.drawable.ic_mix_sheet_unfavorite)
                }
            }
        }
    }
}
