/*
 * Shows the song sheets matching the search keyword, with load-more turned off. requestPage
 * queries the repository with the keyword from the activity-scoped NoticeViewModel. The
 * QuickAdapter built in createAdapter binds each SearchSheet row: the title with em tags removed,
 * play count, song count, author and cover. The first occurrence of the keyword is coloured in
 * both title and author, and tapping a row opens SongListDetailFragment with the sheet converted
 * to a play list.
 */
package com.zaltatro.dj.business.search.fragment

import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.song.adapter.QuickAdapter
import app.playback.NumberFormatter
import app.dialog.viewmodel.NoticeViewModel
import app.dj.model2.toPlayList
import app.util3.ImageLoadUtil
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment
import com.zaltatro.dj.data.entity.SearchSheet
import com.zaltatro.dj.data.repository.DataSearchRepository
import rx.Observable

class SearchSongSheetFragment : BaseListPageFragment<SearchSheet>() {
    private val viewModelLazy = lazy {
        ViewModelProviders.of(activity).get(NoticeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_song_sheet, container, false)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return object : QuickAdapter<SearchSheet>(
                R.layout.item_playlist_transform, items) {

            override fun bindItem(holder: QuickAdapter.QuickViewHolder, data: SearchSheet,
                                  position: Int) {
                // The tags are stripped before searching for the keyword, so indexOf works on the
                // visible text. For example, "<em>Hot</em> Mix" becomes "Hot Mix", and keyword
                // "Hot" colours indexes 0 up to 3.
                var title = data.special_name?.replace("<em>", "")?.replace("</em>", "")
                val keyword = viewModelLazy.value.confirmResult.value ?: ""
                // Only the first match is coloured. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later
                // inserted at either edge of the span uncoloured.
                if (title != null && title.contains(keyword)) {
                    val start = title.indexOf(keyword) // 获取字符串中要改色的文字的开始位置
                    val end = start + keyword.length // 文字的结束位置
                    val styledText = SpannableString(title)
                    styledText.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FF045E")), start,
                            end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.findTextView(R.id.title)?.setText(styledText)
                } else {
                    holder.findTextView(R.id.title)?.setText(title)

                }
                holder.findTextView(R.id.play_times)?.text = NumberFormatter.formatCount(
                        data.play_count)
                holder.findTextView(R.id.song_count)?.text = "${data.song_count}首"
                var author = data.nickname
                // 改变文章颜色
                if (author != null && author.contains(keyword)) {
                    // The span is applied to the prefixed text, so the index found in the raw
                    // nickname is shifted by the four-character prefix. For example, author "DJ
                    // Max" with keyword "Max" gives start 3 + 4 = 7 and end 10 in "by  DJ Max".
                    val start = author.indexOf(keyword) + "by  ".length // 获取字符串中要改色的文字的开始位置
                    val end = start + keyword.length // 文字的结束位置
                    val styledText = SpannableString("by  $author")
                    styledText.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FF045E")), start,
                            end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.findTextView(R.id.author)?.setText(styledText)
                } else {
                    holder.findTextView(R.id.author)?.setText("by  ${author ?: ""}")

                }

                val cover = holder.findImageView(R.id.cover)
                ImageLoadUtil.loadImageSized(cover, data.img,
                        240)
                // The handler captures this row's data, so each bound row opens its own sheet. The
                // Bundle carries the converted play list plus two fixed integer codes.
                holder.setOnClick {
                    val bundle = Bundle()
                    bundle.putParcelable("PLAY_LIST", data.toPlayList())
                    bundle.putInt("PLAY_LIST_SOURCE",
                            1)
                    bundle.putInt("FROM",
                            2)
                    startFragment(SongListDetailFragment::class.java, bundle)
                }
            }
        }
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * The keyword is read at request time, so each request uses whatever value the shared view
     * model holds at that moment.
     */
    override fun requestPage(page: Int): Observable<List<SearchSheet>> {
        val keyword = viewModelLazy.value.confirmResult.value
        return DataSearchRepository.searchSheet(keyword, page, getPageLimit())
    }

    override fun isRefreshEnabled() = false

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
