/*
 * Binds KGSong items into search result rows built on SongItemView, highlights the search keyword
 * in the title and singer text, and overrides what tapping play does. Each bind first lets the row
 * fill itself from the song, then replaces the title and subtitle with coloured spans where the
 * keyword appears, then ellipsizes both. Playing uses the base behaviour when the queue is empty
 * or in radio mode; otherwise it plays from the current queue when the song is already there, or
 * inserts the song when it is not.
 */
package app.search.binder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.dravalor.MusicWrapperFactory
import app.download.quality.ListUtil
import app.song.adapter.SongItemView
import f.j.b.v.log.StringUtils2
import app.util.ToastUtils
import app.util2.ValueUtils
import app.util3.SongJsonParser.getSingerDisplayName
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.player.manager.Initiator
import com.zaltatro.dj.R
import com.zaltatro.framework.service.PlaybackServiceUtil
import me.drakeet.multitype.ItemViewBinder

class SearchSongBinder(var keyword: String?, var pagePath: String, var songs: List<KGSong>?) : ItemViewBinder<KGSong, SongItemView>() {

    override fun onBindViewHolder(songViewHolder: SongItemView, item: KGSong) {
        songViewHolder.bindSong(item)
        val songName = item.getTrackName()
        val singerName = getSingerDisplayName(item)

        // Highlight the search keyword in the song and singer names
        if (songName.contains(keyword ?: "")) {
            // Only the first match is coloured. For example, title "Hello World" with keyword
            // "World" gives pos 6, len 5 and a span over 6..11. A null keyword becomes "", which
            // always matches at 0 with length 0, so the title is set again with no visible colour.
            val pos = songName.indexOf(keyword ?: "")
            val len = (keyword ?: "").length
            val sp = SpannableString(songName)
            sp.setSpan(ForegroundColorSpan(Color.parseColor("#FF045E")),
                    pos, pos + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            songViewHolder.titleView.setText(sp)
        }
        // The view itself is passed, so this works on whatever text the view holds at this point,
        // whether highlighted or as the row bound it.
        songViewHolder.titleView?.setText(
                StringUtils2.ellipsize(songViewHolder.titleView,200)
        )
        // Same as the title: only the first occurrence in the singer name is coloured, and the
        // ellipsizing below runs either way.
        if (singerName.contains(keyword ?: "")) {
            val pos = singerName.indexOf(keyword ?: "")
            val len = (keyword ?: "").length
            val sp = SpannableString(singerName)
            sp.setSpan(ForegroundColorSpan(Color.parseColor("#FF045E")),
                    pos, pos + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            songViewHolder.subtitleView.setText(sp)
        }
        songViewHolder.subtitleView?.setText(
                StringUtils2.ellipsize(songViewHolder.subtitleView,180)
                )
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SongItemView {
        return object : SongItemView(inflater, R.layout.song_item_search, parent, pagePath) {
            override fun playSong(song: KGSong) {
                // When nothing is queued or radio mode is active, the base SongItemView playback
                // is used unchanged.
                if (PlaybackServiceUtil.isQueueEmpty() || PlaybackServiceUtil.isRadioMode()) {
                    super.playSong(song)
                    return
                }
                // Unplayable songs stop here with a toast and never reach the queue.
                if (ListUtil.isUnplayable(song)) {
                    ToastUtils.postShortText(context, "歌曲暂不支持播放等功能")
                    return
                }
                val orig = PlaybackServiceUtil.getQueueAll().map {
                    val w = it
                    MusicWrapperFactory.toSong(w)
                }
                val queue = ValueUtils.nonNullList(orig)
                // Each queued song's imgUrl is set from its cover URL before the songs are wrapped
                // again.
                queue.forEach { it.imgUrl = it.getCoverUrl() }
                val playable = ListUtil.filterPlayable(queue)
                // The index is taken in the filtered list, so it matches the wrappers built from
                // that same list. For example, queue [A unplayable, B, C] with song C gives
                // playable [B, C] and index 1.
                val playIndex = playable.indexOf(song)
                // The row's context must be an AbsBaseActivity, or this cast throws.
                val dialog = (context as AbsBaseActivity).defaultDialog
                // Play from the current queue when the song is in it, otherwise insert it
                if (playIndex >= 0) {
                    val wrappers = MusicWrapperFactory.wrapSongList(playable,
                            Initiator.espCreate(1024L).carryPagePath(pagePath))

                    PlaybackServiceUtil.playWrappersFrom(wrappers.toTypedArray(), playIndex, 0, dialog)
                } else {
                    PlaybackServiceUtil.insertSongs(listOf(song).toTypedArray(), pagePath, dialog, true)
                }
            }
        }.apply {
            // Each new row receives the binder's pagePath and songs at creation, so reassigning
            // those vars later affects only rows created afterwards.
            setPagePath(this@SearchSongBinder.pagePath)
            setSongList(songs)
        }
    }
}
