/*
 * Binds one ranked row of a hot DJ list: its rank, song name and a nested song list that can be
 * expanded or collapsed. bindData fills the text, picks the rank's text size, then calls
 * updateExpansion, which gives the nested adapter either all songs or just the first according to
 * item.selected. The toggle click flips selected on the item itself and reruns updateExpansion, so
 * the expanded state lives in the data object and survives rebinding. Nested lists of all rows
 * draw from one view pool passed in by the caller.
 */
package com.zaltatro.dj.business.recommend

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.SystemUtils
import app.dj.hotlist.PlayListProvider
import app.dj.hotlist.SongSectionAdapter
import app.typeface.TypefaceHolder
import app.ui.recycler.CommonViewHolder
import app.view.util.setVisible
import app.rx.util.safeSubList
import app.rx.util.orDefault
import app.rx.util.sizeOrZero
import com.zaltatro.dj.R
import com.zaltatro.dj.data.response.HotDJSongInfo

class HotDJSongsHolder(
    context: Context?, group: ViewGroup?,
    sharedPool: RecyclerView.RecycledViewPool,
    iGetPlayList: PlayListProvider,
    sourceTag: String?
) : CommonViewHolder(context, R.layout.item_hot_dj_songs, group) {


    private val tvOrderNum = findView(R.id.tv_order_num) as TextView
    private val tvSongName = findView(R.id.tv_song_name) as TextView
    private val btnToggleMore = findView(R.id.btn_toggle_more) as TextView
    private val ivArrow = findView(R.id.iv_arrow) as ImageView
    private val rvDJSongList = findView(R.id.rv_dj_song_list) as RecyclerView


    /**
     * Created once per holder and refilled on every bind rather than rebuilt.
     */
    private val songAdapter = SongSectionAdapter(iGetPlayList, sourceTag)

    /**
     * Both sizes are in pixels; rows ranked 100 or higher use 19dp, the rest 25dp.
     */
    private val largeOrderNumSize = SystemUtils.dpToPx(19f)
    private val orderNumSize = SystemUtils.dpToPx(25f)

    // Expanded items list every song, collapsed ones only the first.
    private fun updateExpansion(item: HotDJSongInfo) {
        if (item.selected) {
            ivArrow.setImageResource(R.drawable.kgdj_ic_arrow_up)
            // A null songList shows an empty nested list.
            songAdapter.setData(item, item.songList ?: emptyList())
        } else {
            ivArrow.setImageResource(R.drawable.kgdj_ic_arrow_down)
            songAdapter.setData(item, item.songList.safeSubList(0, 1))
        }
    }

    init {
        rvDJSongList.adapter = songAdapter
        // The shared pool lets every row's nested list reuse song item views made by the others.
        rvDJSongList.setRecycledViewPool(sharedPool)
    }

    fun bindData(item: HotDJSongInfo, position: Int) {

        // When getTypeface returns null, the view keeps whatever typeface it already had.
        if (TypefaceHolder.getInstance().getTypeface() != null) {
            tvOrderNum.typeface = TypefaceHolder.getInstance().getTypeface()
        }

        // Position is zero-based, so position 99 shows rank 100.
        val orderNum = (position + 1)
        tvOrderNum.text = orderNum.toString()
        tvSongName.text = item.songName.orDefault().toString()

        // Example: position 99 gives orderNum 100, so largeOrderNumSize; position 98 gives 99 and
        // the 25dp size.
        val targetSize = if (orderNum >= 100) largeOrderNumSize else orderNumSize
        if (tvOrderNum.textSize != targetSize.toFloat()) {
            tvOrderNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize.toFloat())
        }
        updateExpansion(item)

        // With zero or one song the collapsed and expanded lists look the same, so both toggle
        // views are hidden.
        val hasMoreSongs = item.songList.sizeOrZero() > 1
        btnToggleMore.setVisible(hasMoreSongs)
        ivArrow.setVisible(hasMoreSongs)

        // Rebuilt on each bind so a recycled holder toggles the item it now shows, not an earlier
        // one.
        val toggleClick: (View) -> Unit = {
            item.selected = !item.selected
            updateExpansion(item)
        }
        btnToggleMore.setOnClickListener(toggleClick)
        ivArrow.setOnClickListener(toggleClick)
    }
}
