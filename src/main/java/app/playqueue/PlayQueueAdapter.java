/*
 * List adapter for the playback queue. getView binds each song into a recycled row, showing a
 * zero-padded index, or an animated icon at the current position, and splits the display name into
 * title and artist on an IO thread, caching the result by wrapper hash code. Rows are removed by
 * removeItem, reached from a row's delete button or a 305 message on the main-looper UiHandler; it
 * records the first visible position and whether the playing song was removed, for callers to read
 * once. bindListView must run before removeItem or saveScrollPosition, because both read the bound
 * ListView.
 */
package app.playqueue;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.widget.AbstractKGAdapter;
import com.zaltatro.common.widget.KGTransTextView;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.view.KGMarqueeTextView3;
import com.zaltatro.dj.ui.widget.FrameAnimationView;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.util.AsyncRunner;
import app.util.BitmapUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;


import org.chromium.base.ThreadUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class PlayQueueAdapter extends AbstractKGAdapter<KGMusicWrapper> {

    public static final String TAG = PlayQueueAdapter.class.getName();

    public Context context;

    /**
     * First visible list position captured by removeItem; consumeSavedPosition returns it and
     * resets it to -1.
     */
    public int savedPosition;
    /**
     * Split display names keyed by wrapper hashCode; getView fills entries asynchronously and only
     * clearTitleCache empties them.
     */
    public SparseArray<String[]> titleCache = new SparseArray<String[]>();
    /**
     * Queue position of the current song, -1 until setCurrentPosition sets a different value;
     * getView highlights the row at this position.
     */
    public int currentPosition = -1;

    /**
     * Bound to the main looper so messages 305 and 297 are handled on the UI thread.
     */
    public UiHandler uiHandler;

    public LayoutInflater inflater;
    /**
     * Two entries, as filled by saveScrollPosition: the first visible position and the pixel top
     * offset of the first child.
     */
    public int[] scrollPosition;//当前打开时列表的位置
    /**
     * Set by removeItem and cleared by consumeRemovedFlag.
     */
    public boolean removedCurrent;//点击删除（!把当前播放的歌曲！删除）
    /**
     * Last cover accepted by setCoverBitmap; removeItem sets it to null when the current song is
     * removed.
     */
    public Bitmap coverBitmap;

    /**
     * Set by bindListView; removeItem and saveScrollPosition dereference it, so it must be bound
     * before either is called.
     */
    public ListView listView;

    /**
     * Creates the main-looper handler and the inflater; the list view still has to be attached
     * with bindListView.
     */
    public PlayQueueAdapter(Context packageContext,
                            AdapterListener listener) {
        this.context = packageContext;
        uiHandler = new UiHandler(Looper.getMainLooper());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Copies the data list into a new array, returning null rather than an empty array when the
     * list is null or empty.
     */
    public KGMusicWrapper[] getItemsArray() {
        ArrayList<KGMusicWrapper> wrappers = getDataList();
        if (wrappers == null || wrappers.size() <= 0) {
            return null;
        } else {
            KGMusicWrapper[] kgmusics = new KGMusicWrapper[wrappers.size()];
            wrappers.toArray(kgmusics);
            return kgmusics;
        }
    }

    /**
     * Read-once: returns the position saved by the last removeItem and resets it to -1, so a
     * second call with no removal in between yields -1.
     */
    public int consumeSavedPosition() {
        int position = savedPosition;
        savedPosition = -1;
        return position;
    }

    /**
     * Handles 305 by removing the row at arg1 and 297 by refreshing the list; any other code is
     * ignored.
     */
    public class UiHandler extends Handler {

        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 305:
                    removeItem(msg.arg1);
                    break;
                case 297:
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Uses the song's file id as the row id, falling back to the position when there is no item at
     * it.
     */
    public long getItemId(int position) {
        KGMusicWrapper musicWrapper = getItem(position);
        if (musicWrapper != null) {
            return musicWrapper.getFileid();
        }
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a freshly inflated row looks up its child views; recycled rows take the holder from
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_play_queue, parent, false);
            holder = new ViewHolder();
            holder.container = convertView.findViewById(R.id.KG_PlaybarQueueItem_Items);
            holder.index = convertView.findViewById(R.id.KG_PlaybarQueueItem_Sequence);
            holder.icon = convertView.findViewById(com.studio.autoupdate.R.id.icon);
            holder.titleText = convertView.findViewById(R.id.KG_PlaybarQueueItem_Title);
            holder.artistText = convertView.findViewById(R.id.KG_PlaybarQueueItem_Artist);
            holder.moreButton = convertView.findViewById(R.id.KG_PlaybarQueueItem_Delete);
            convertView.findViewById(R.id.KG_PlaybarQueueItem_Collect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogUtils.debug(TAG, "position:" + position);
        final KGMusicWrapper wrapper = getItem(position);
        // With no item at this position, the recycled row keeps showing its previous contents.
        if (wrapper == null) {
            return convertView;
        }

        if (wrapper.isConstructFromKGmusic()) {
            wrapper.getKgmusic().getMusicFeeType();
        } else {
            wrapper.getInnerKGfile().getMusicFeeType();
        }

        // In the mode reported by isPriribexMode the delete button is hidden; otherwise it is
        // shown for both wrapper kinds.
        if (PlaybackServiceUtil.isPriribexMode()) {
            holder.moreButton.setVisibility(View.GONE);
        } else {
            if (wrapper.isConstructFromKGFile()) {
                holder.moreButton.setVisibility(View.VISIBLE);
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
            }
        }

        // The tags record which wrapper the row shows now, so a late async result for a recycled
        // row can tell that it is stale.
        holder.titleText.setTag(Integer.valueOf(wrapper.hashCode()));
        holder.artistText.setTag(Integer.valueOf(wrapper.hashCode()));

        // 否则是正常的歌曲，如果歌手有问题，需要切割处理
        if (wrapper.isConstructFromKGmusic() ||
                (!wrapper.isConstructFromKGmusic() && !wrapper.getInnerKGfile().getSinger().equals(context.getResources().getString(R.string.KuggooArtUnknown)))) {

            // Whatever the local names, titleText receives element 1 of the split and artistText
            // element 0, matching the async branch below.
            final String[] titleCache2 = titleCache.get(wrapper.hashCode());
            if (titleCache2 != null) {
                String title = titleCache2[0];
                String artist = titleCache2[1];
                holder.titleText.setText(artist != null ? artist.trim() : null);
                holder.artistText.setText(title != null ? title.trim() : null);
            } else {
                // Splits the display name on an IO thread and applies it on the main thread; the
                // result is cached before the tag check, so even a stale result serves the next
                // bind of that wrapper.
                Observable.just(wrapper.getDisplayName())
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<String, String[]>() {
                            @Override
                            public String[] call(String s) {
                                return ArtistMatcherUtil.getArtistAndTrackTitle(s);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String[]>() {
                            @Override
                            public void call(String[] titles) {
                                titleCache.put(wrapper.hashCode(), titles);
                                String artist = titles[0];
                                String title = titles[1];
                                if (holder.titleText != null) {
                                    int hashCode = wrapper.hashCode();
                                    Integer tag = (Integer) holder.titleText.getTag();
                                    // Writes only if the row still shows the same wrapper; a
                                    // recycled row tagged with another hash code is left alone.
                                    if (hashCode == tag.intValue()) {
                                        holder.titleText.setText(title != null ? title.trim() : null);
                                    }
                                }
                                if (holder.artistText != null) {
                                    int hashCode = wrapper.hashCode();
                                    Integer tag = (Integer) holder.artistText.getTag();
                                    if (hashCode == tag.intValue()) {
                                        holder.artistText.setText(artist != null ? artist.trim() : null);
                                    }
                                }
                            }
                        });

            }
        } else {
            // Reached when the file's singer equals the unknown-artist string: artistText shows
            // that string and titleText shows the track name.
            String title = context.getResources().getString(R.string.KuggooArtUnknown);
            String artist = wrapper.getInnerKGfile().getTrackName();
            holder.titleText.setText(artist != null ? artist.trim() : null);
            holder.artistText.setText(title != null ? title.trim() : null);
        }

        // The current row swaps its index for the animated icon, which runs only while playing or
        // buffering, and is kept as selectedHolder for marquee restarts during scrolling.
        if (position == currentPosition) {
            selectedHolder = holder;
            holder.artistText.setSelected(true);
            holder.titleText.setSelected(true);
            holder.index.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            if (PlaybackServiceUtil.isPlayingNow()
                    || PlaybackServiceUtil.isBufferingNow()) {
                holder.icon.start();
            } else {
                holder.icon.stop();
            }
        } else {
            // Rows are recycled, so every other row must reset the selection and visibility that a
            // current row may have left on it.
            holder.titleText.setSelected(false);
            holder.artistText.setSelected(false);
            holder.index.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }


        holder.index.setText(formatIndex(position));


        // The margin is set in both branches because a recycled row may carry the other mode's
        // margin: 17dp in isPriribexMode, otherwise 0.
        if (PlaybackServiceUtil.isPriribexMode()) {
            ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = SystemUtils.dpToPxWithContext(context, 17.0F);
                holder.container.setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = 0;
                holder.container.setLayoutParams(layoutParams);
            }
        }

        // The listener captures this bind's position; each rebind replaces it, so a recycled row
        // removes the index it now shows.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeItem(position);
            }
        });

        return convertView;
    }

    public int[] getScrollPosition() {
        return scrollPosition;
    }

    /**
     * Read-once flag: returns whether the last removal hit the current song, then clears it.
     */
    public boolean consumeRemovedFlag() {
        boolean removedSong = removedCurrent;
        removedCurrent = false;
        return removedSong;
    }

    /**
     * Stores the first visible position and the first child's top offset, using 0 when no child is
     * laid out; for example, row 12 at the top scrolled 30px past its top edge gives [12, -30].
     */
    public final void saveScrollPosition() {
        int[] x = new int[2];

        x[0] = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        x[1] = (v == null) ? 0 : v.getTop();

        if (LogUtils.toastEnabled) {
            LogUtils.info("xyz log 打开播放队列记录位置" + x[0] + " " + x[1]);
        }
        setScrollPosition(x);
    }

    @Override
    public void notifyDataSetChanged() {
        // Routes the base refresh through the UI thread, so the 297 message, the scroll listener
        // and removeItem all refresh the same way.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayQueueAdapter.super.notifyDataSetChanged();
            }
        });

    }

    // 序号补零，位数随列表长度变化
    public final String formatIndex(int position) {
        // Width starts at the digit count of getCount(); with 100+ items, rows 1-99 drop to two
        // digits, and with 1000+ items, rows 100-999 drop one digit. Example: 1500 items gives 06
        // at position 5, 501 at position 500 and 1201 at position 1200; 150 items gives 06 and
        // 121; 9 items gives 6 at position 5.
        int len = String.valueOf(getCount()).length();
        if (position <= 98 && len >= 3) {
            len -= 2;
            if (len < 2) {
                len = 2;
            }
        } else if (position <= 998 && len >= 4) {
            len -= 1;
        }
        return String.format("%0" + len + "d", (position + 1));
    }

    /**
     * Child views of one row, kept in the row's tag so that rebinding skips findViewById.
     */
    public static class ViewHolder {
        public LinearLayout container;
        public TextView index;
        public FrameAnimationView icon;
        public KGTransTextView titleText;
        public KGMarqueeTextView3 artistText;
        public ImageView moreButton;
    }

    /**
     * Holder of the row last bound at currentPosition; the scroll listener restarts its artist
     * marquee while the list scrolls.
     */
    public ViewHolder selectedHolder;

    /**
     * Saves the first visible position (0 if negative) and flags whether the current song is being
     * removed. It calls PlaybackServiceUtil.queryRange on AsyncRunner with this position as both
     * bounds, posts a toast naming the song, removes the row locally and refreshes.
     */
    public final void removeItem(final int position) {
        KGMusicWrapper item = getItem(position);
        if (item == null) {
            return;
        }
        int first = listView.getFirstVisiblePosition();
        savedPosition = first < 0 ? 0 : first;
        if (currentPosition == position) {
            removedCurrent = true;
        } else {
            removedCurrent = false;
        }

        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                PlaybackServiceUtil.queryRange(position, position);
            }
        });

        String fileName = item.getDisplayName();
        String text = "已将" + fileName + "移除";
        ToastUtils.postShortText(context, text);
        if (LogUtils.toastEnabled) {
            LogUtils.debug("jdoe", "播放bar点击删除播放列表某一首歌");
        }
        // An exception from removeData is swallowed, so the cover reset and refresh below still
        // run.
        try {
            removeData(position);
        } catch (Exception e) {
        }

        // The cached cover is dropped only when the removed song was the current one.
        if (removedCurrent) {
            coverBitmap = null;
        }
        notifyDataSetChanged();
    }

    /**
     * After clearing, the next bind of each row splits its display name again.
     */
    public void clearTitleCache() {
        if (titleCache != null) {
            titleCache.clear();
        }
    }

    /**
     * Once scrolling stops, the listener refreshes the rows and saves the scroll position; while
     * scrolling, it restarts the marquee of the selected row.
     */
    public void bindListView(ListView listView) {
        this.listView = listView;
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    notifyDataSetChanged();
                    saveScrollPosition();
                }
                if (selectedHolder !=null && scrollState != SCROLL_STATE_IDLE && selectedHolder.titleText != null && selectedHolder.artistText != null) {
                    selectedHolder.artistText.restartMarquee();
                }
            }

        });
    }

    /**
     * Refreshes only on an actual change, through message 297 on the main-looper handler, so
     * repeated calls with the same position post nothing.
     */
    public void setCurrentPosition(int currentPosition) {
        if (this.currentPosition != currentPosition) {
            this.currentPosition = currentPosition;
            uiHandler.obtainMessage(297).sendToTarget();
        }
    }

    /**
     * Stores the array reference as given; x and y fall back to -1 only for the log line when the
     * array is null.
     */
    public void setScrollPosition(int[] scrollPosition) {
        int x = -1, y = -1;
        if (scrollPosition != null) {
            x = scrollPosition[0];
            y = scrollPosition[1];
        }
        if (LogUtils.toastEnabled) {
            LogUtils.info("xyz queue 移动列表位置 设置位置" + x + " " + y);
        }

        this.scrollPosition = scrollPosition;
    }

    /**
     * Ignores null and placeholder bitmaps, so the previous cover stays in place.
     */
    public void setCoverBitmap(Bitmap coverBitmap, boolean notify) {
        if (coverBitmap != null && !BitmapUtils.isPlaceholder(coverBitmap)) {
            this.coverBitmap = coverBitmap;
        }
    }

    /**
     * Listener type taken by the constructor; it declares no methods.
     */
    public interface AdapterListener {
    }
}
