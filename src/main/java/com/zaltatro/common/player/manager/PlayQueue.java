/*
 * Keeps an ordered list of media items with a current index, moves that index according to a play
 * mode, and lets callers queue items to play right after the current one. Items that implement
 * InsertData carry a play-after flag, and mCountOfAfterPlay counts how many such insertions are
 * still pending. next, autoNext and previous go through the index rules, while the add, move and
 * remove methods shift mCurrentIndex so that it keeps naming the same item. setQueue replaces the
 * whole content, resets the index to NONE and tells the OnQueueChangeListener, and wrapping from
 * the last item to the first calls the cycle callback.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.R;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayQueue<T> {
    /**
     * Play-mode values; the constructor, nextInner and previous compare mPlayMode with the
     * literals 1, 2 and 3, which equal CYCLE, SINGLE and RANDOM.
     */
    public static final int CYCLE = 1;
    public static final String CYCLE_MODE_DESC = "顺序播放";
    /**
     * The three icon ids are set in the static block below from the R drawable resources.
     */
    public static final int CYCLE_MODE_DRAWABLE;
    public static final String TAG = "PlayQueue";
    public IPlayQueueCycleCallback cycleCallback;
    /**
     * Raised by SetAfterToPlay and SetPlayNow once per queued item, lowered when nextInner lands
     * on a flagged item, and set back to 0 by clean.
     */
    public int mCountOfAfterPlay = 0;
    /**
     * NONE (-1) while nothing is selected; every structural edit below adjusts it.
     */
    public int mCurrentIndex;
    public int mNextIndex = 0;
    public boolean isHasNextIndex = false;
    public OnQueueChangeListener mOnQueueChangeListener;
    public int mPlayMode;
    /**
     * Always a CheckSongArrayList, which is copy-on-write, so each add, set or remove copies the
     * backing array.
     */
    public List<T> mQueue;
    /**
     * Buffer for setTempQueue; it is null between batches.
     */
    public ArrayList<T> mTempQueue;
    public static int NONE = -1;
    public static final int RANDOM = 3;
    public static final String RANDOM_MODE_DESC = "随机播放";
    public static final int RANDOM_MODE_DRAWABLE;
    public static final int SINGLE = 2;
    public static final String SINGLE_MODE_DESC = "单曲循环";
    public static final int SINGLE_MODE_DRAWABLE;

    static {
        CYCLE_MODE_DRAWABLE = R.drawable.player_icon_order;
        SINGLE_MODE_DRAWABLE = R.drawable.player_icon_circulation;
        RANDOM_MODE_DRAWABLE = R.drawable.player_icon_random;
    }

    /**
     * Starts in mode 1 (CYCLE) with no current item.
     */
    public PlayQueue() {
        this.mPlayMode = 1;
        this.mCurrentIndex = NONE;
        this.mOnQueueChangeListener = null;
        this.mTempQueue = null;
        this.mQueue = new CheckSongArrayList();
    }

    private void checkInitiator(T item) {
    }

    private void checkInitiator(List<T> list) {
    }

    private void collectPlayModeChangeEvent(int oldMode, int newMode) {
    }

    /**
     * Returns the new current index, or NONE for an empty queue. automatic is true for an automatic
     * advance at the end of a track.
     */
    private int nextInner(boolean automatic) {
        if (this.mQueue.size() <= 0) {
            return NONE;
        }
        // In cycle mode from the last item, the callback gets the old index and the size before
        // the wrap: with 3 items at index 2 it receives (2, 3) and the index becomes 0. From NONE
        // the index moves to 0, because -1 is below size - 1.
        if (this.mPlayMode == 1 || this.mPlayMode == 2) {
            // In single mode only a manual next moves on; an automatic one repeats the current track
            if (this.mPlayMode == 1 || !automatic) {
                if (this.mCurrentIndex < this.mQueue.size() - 1) {
                    this.mCurrentIndex++;
                } else {
                    if (this.cycleCallback != null) {
                        this.cycleCallback.onPlayQueueCycle(this.mCurrentIndex, getQueueSize());
                    }
                    this.mCurrentIndex = 0;
                }
            }
        } else if (this.mPlayMode == 3 && this.mCurrentIndex < this.mQueue.size() - 1 && isInsertPlay(this.mQueue.get(this.mCurrentIndex + 1))) {
            this.mCurrentIndex++;
        }
        // An index still outside the list, such as NONE in random mode, is returned without
        // touching any flag.
        if (this.mCurrentIndex < 0 || this.mCurrentIndex >= this.mQueue.size()) {
            return this.mCurrentIndex;
        }
        // Landing on a flagged item uses it up: the count drops by one and the flag is cleared, so
        // the item counts as an ordinary entry afterwards.
        try {
            T current = this.mQueue.get(this.mCurrentIndex);
            if (isInsertPlay(current)) {
                this.mCountOfAfterPlay--;
            }
            setInsertPlay(current, false);
        } catch (IndexOutOfBoundsException e3) {
            LogUtils.debug(e3.getMessage());
        }
        return this.mCurrentIndex;
    }

    /**
     * Called only by the two setQueue methods after the content is replaced.
     */
    private void notifyReplace() {
        if (this.mOnQueueChangeListener != null) {
            this.mOnQueueChangeListener.onQueueReplace();
        }
    }

    private void resetRandom() {
    }

    private void resetSongOfAfterToPlay(int i) {
        if (this.mQueue.size() > 0) {
            if (this.mCurrentIndex >= 0) {
                int i3 = this.mCurrentIndex;
                while (i3 < this.mQueue.size() && isInsertPlay(this.mQueue.get(i3))) {
                    int i4 = i3 + 1;
                    setInsertPlay(this.mQueue.get(i3), false);
                    this.mCountOfAfterPlay--;
                    i3 = i4;
                }
                this.mCountOfAfterPlay = 0;
            }
            if (i >= 0 && i < this.mQueue.size()) {
                setInsertPlay(this.mQueue.get(i), false);
            }
        }
    }

    /**
     * The new item goes after the current one and after any run of items already flagged, so
     * play-after items keep the order they were queued in. Example: current 1 with items 2 and 3
     * flagged puts the new one at 4. When the run reaches the end, the item is appended. The
     * insertion point is always past mCurrentIndex, so the index needs no shift.
     */
    public void SetAfterToPlay(T t) {
        if (t != null) {
            checkInitiator(t);
            setInsertPlay(t, true);
            int i = this.mCurrentIndex + 1;
            while (i < this.mQueue.size() && isInsertPlay(this.mQueue.get(i))) {
                i++;
            }
            if (i < this.mQueue.size()) {
                this.mQueue.add(i, t);
            } else {
                this.mQueue.add(t);
            }
            resetRandom();
            this.mCountOfAfterPlay++;
        }
    }

    /**
     * Uses the same insertion point as the single-item version and keeps the array order, with
     * element i landing at i2 + i. A null or empty array does nothing.
     */
    public void SetAfterToPlay(T[] tArr) {
        int length;
        int i = 0;
        if (tArr != null && (length = tArr.length) > 0) {
            checkInitiator(Arrays.asList(tArr));
            int i2 = this.mCurrentIndex + 1;
            while (i2 < this.mQueue.size() && isInsertPlay(this.mQueue.get(i2))) {
                i2++;
            }
            if (i2 < this.mQueue.size()) {
                while (i < length) {
                    setInsertPlay(tArr[i], true);
                    this.mQueue.add(i2 + i, tArr[i]);
                    this.mCountOfAfterPlay++;
                    i++;
                }
            } else {
                while (i < length) {
                    setInsertPlay(tArr[i], true);
                    this.mQueue.add(tArr[i]);
                    this.mCountOfAfterPlay++;
                    i++;
                }
            }
            resetRandom();
        }
    }

    /**
     * Moves item i to the end; the items after it shift down by one. Example: with 5 items and
     * current 3, SetBottom(1) makes current 2. The last index and negative values are ignored.
     */
    public void SetBottom(int i) {
        if (i < this.mQueue.size() - 1) {
            if (i >= 0) {
                T t = this.mQueue.get(i);
                this.mQueue.remove(i);
                this.mQueue.add(t);
                if (this.mCurrentIndex == i) {
                    this.mCurrentIndex = this.mQueue.size() - 1;
                } else if (this.mCurrentIndex > i) {
                    this.mCurrentIndex--;
                }
            } else {
                return;
            }
        }
    }

    /**
     * The first element becomes the next current item and is left unflagged, while the rest are
     * flagged as play-after right behind it. The add at current + 1 never shifts the index, so the
     * increment then selects tArr[0]; from NONE it inserts at 0 and the current index becomes 0.
     */
    public void SetPlayNow(T[] tArr) {
        if (tArr != null && tArr.length > 0) {
            setInsertPlay(tArr[0], false);
            for (int i = 1; i < tArr.length; i++) {
                setInsertPlay(tArr[i], true);
                this.mCountOfAfterPlay++;
            }
            add(this.mCurrentIndex + 1, tArr);
            this.mCurrentIndex++;
        }
    }

    /**
     * Moves item i to the front; the items before it shift up by one. Example: with current 2,
     * SetTop(4) makes current 3. An index of 0 is ignored.
     */
    public void SetTop(int i) {
        if (i > 0 && i < this.mQueue.size()) {
            T t = this.mQueue.get(i);
            this.mQueue.remove(i);
            this.mQueue.add(0, t);
            if (this.mCurrentIndex == i) {
                this.mCurrentIndex = 0;
            } else if (this.mCurrentIndex >= 0 && this.mCurrentIndex < i) {
                this.mCurrentIndex++;
            }
        }
    }

    /**
     * An insertion at or before the current index moves that index by the list size. Example: with
     * current 3, inserting 2 items at 1 makes it 5. An out-of-range i adds nothing.
     */
    public void add(int i, List<T> list) {
        checkInitiator(list);
        if (i >= 0 && i <= this.mQueue.size()) {
            this.mQueue.addAll(i, list);
            if (i <= this.mCurrentIndex) {
                this.mCurrentIndex += list.size();
            }
        }
        resetRandom();
    }

    /**
     * Used for an advance at the end of a track, so single mode repeats the track. It locks on the
     * queue instance, as next and previous do.
     */
    public synchronized int autoNext() {
        return nextInner(true);
    }

    /**
     * Swaps the two items, and the current index follows whichever of them was current.
     */
    public void change(int from, int to) {
        int size = this.mQueue.size();
        if (from >= 0 && from < size && to >= 0 && to < size) {
            T t = this.mQueue.get(from);
            this.mQueue.set(from, this.mQueue.get(to));
            this.mQueue.set(to, t);
            if (from == this.mCurrentIndex) {
                this.mCurrentIndex = to;
            } else if (to == this.mCurrentIndex) {
                this.mCurrentIndex = from;
            }
        }
    }

    /**
     * Leaves no current item and no pending play-after count.
     */
    public void clean() {
        try {
            this.mQueue.clear();
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        this.mCurrentIndex = NONE;
        this.mCountOfAfterPlay = 0;
    }

    /**
     * Swaps item i with item i + 1; when i is current the index follows it. The last index and
     * negative values are ignored.
     */
    public void down(int i) {
        if (i < this.mQueue.size() - 1) {
            if (i >= 0) {
                T t = this.mQueue.get(i);
                this.mQueue.set(i, this.mQueue.get(i + 1));
                this.mQueue.set(i + 1, t);
                if (this.mCurrentIndex == i) {
                    this.mCurrentIndex++;
                    return;
                }
                return;
            }
            return;
        }
        return;
    }

    /**
     * Appends to the end without changing the current index; null is ignored.
     */
    public void enque(List<T> list) {
        if (list != null) {
            checkInitiator(list);
            this.mQueue.addAll(list);
            return;
        }
    }

    public int getCountOfAfterToPlay() {
        return mCountOfAfterPlay;
    }

    public int getCurrentIndex() {
        return this.mCurrentIndex;
    }

    /**
     * Gives null when the queue is empty, nothing is selected, the index is past the end or the
     * read throws.
     */
    public T getCurrentMedia() {
        T t = null;
        try {
            if (this.mQueue.size() > 0 && this.mCurrentIndex != NONE) {
                if (this.mCurrentIndex < this.mQueue.size()) {
                    t = this.mQueue.get(this.mCurrentIndex);
                }
            }
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * Negative indexes other than NONE fail inside get, and the catch turns that into null as
     * well.
     */
    public T getMedia(int i) {
        T t = null;
        try {
            if (this.mQueue.size() <= 0 || i == NONE) {
                return t;
            }
            if (i < this.mQueue.size()) {
                t = this.mQueue.get(i);
            }
            return t;
        } catch (Exception e) {
            return  t;
        }
    }

    public int getPlayMode() {
        return this.mPlayMode;
    }

    /**
     * Returns the live list, so the caller sees and makes changes directly; setQueue(List) swaps
     * in a new list instance.
     */
    public List<T> getQueue() {
        return this.mQueue;
    }

    /**
     * length is a count, not an end index: (2, 3) returns items 2 to 4. Returns null when the range
     * does not fit. The result is a view backed by the queue.
     */
    public List<T> getQueueOnePart(int start, int length) {
        if (start < 0 || start >= this.mQueue.size() || start + length > this.mQueue.size()) {
            return null;
        }
        return this.mQueue.subList(start, start + length);
    }

    public int getQueueSize() {
        return this.mQueue.size();
    }

    /**
     * Only InsertData items can carry the flag; null and other types read as false.
     */
    private boolean isInsertPlay(T t) {
        if (t == null) {
            return false;
        }
        if (t instanceof InsertData) {
            return ((InsertData) t).isInsertPlay();
        }
        return false;
    }

    /**
     * Also true for an empty queue with no current item, since 0 equals -1 + 1.
     */
    public boolean isLastInQueue() {
        return this.mQueue.size() == this.mCurrentIndex + 1;
    }

    /**
     * Swaps the two items rather than shifting the ones between them: [A, B, C] with moveTo(0, 2)
     * gives [C, B, A].
     */
    public void moveTo(int from, int to) {
        int size = this.mQueue.size();
        if (from >= 0 && from < size && to >= 0 && to < size && from != to) {
            T t = this.mQueue.get(from);
            this.mQueue.set(from, this.mQueue.get(to));
            this.mQueue.set(to, t);
            if (from == this.mCurrentIndex) {
                this.mCurrentIndex = to;
            } else if (to == this.mCurrentIndex) {
                this.mCurrentIndex = from;
            }
        }
    }

    public synchronized int next() {
        return nextInner(false);
    }

    /**
     * In random mode, or any other mode value, the index is returned unchanged. From index 0 or
     * NONE it wraps to the last item, without calling the cycle callback and without changing
     * play-after flags.
     */
    public synchronized int previous() {
        if (this.mQueue.size() <= 0) {
            return -1;
        }
        if (this.mPlayMode == 1 || this.mPlayMode == 2) {
            if (this.mCurrentIndex > 0) {
                this.mCurrentIndex--;
            } else {
                this.mCurrentIndex = this.mQueue.size() - 1;
            }
        }
        return this.mCurrentIndex;
    }

    /**
     * Removing an item before the current one moves the index down by one. Removing the current
     * item leaves the index as it is, so it then names the following item, or one past the end if
     * the last item was removed. An emptied queue goes through clean, which sets the index to
     * NONE.
     */
    public void remote(int i) {
        if (i >= 0) {
            if (i < this.mQueue.size()) {
                try {
                    this.mQueue.remove(i);
                    if (this.mQueue.size() > 0 && i < this.mCurrentIndex) {
                        this.mCurrentIndex--;
                    } else if ((this.mQueue.size() <= 0 || i < this.mCurrentIndex) && this.mQueue.size() <= 0) {
                        clean();
                    }
                } catch (IndexOutOfBoundsException e) {
                    LogUtils.debug(e.getMessage());
                }
            }
        }
    }

    public void setCycleCallback(IPlayQueueCycleCallback iPlayQueueCycleCallback) {
        this.cycleCallback = iPlayQueueCycleCallback;
    }

    /**
     * Items that do not implement InsertData are left unchanged.
     */
    public void setInsertPlay(T t, boolean insertPlay) {
        if (t instanceof InsertData) {
            ((InsertData) t).setInsertPlay(insertPlay);
        }
    }

    public void setOnQueueChangeListener(OnQueueChangeListener onQueueChangeListener) {
        this.mOnQueueChangeListener = onQueueChangeListener;
    }

    /**
     * Any int is stored; for a value other than 1, 2 or 3, next and previous leave the index where
     * it is.
     */
    public void setPlayMode(int i) {
        collectPlayModeChangeEvent(this.mPlayMode, i);
        this.mPlayMode = i;
        resetRandom();
    }

    /**
     * A list equal by element to the current one changes nothing and gives false. Otherwise the
     * index is reset, a new list instance is filled and the listener is told. A null list only
     * empties the queue, does not notify, and still gives true.
     */
    public boolean setQueue(List<T> list) {
        boolean replaced;
        if (this.mQueue.equals(list)) {
            replaced = false;
        } else {
            clean();
            if (list != null) {
                checkInitiator(list);
                this.mQueue = new CheckSongArrayList();
                this.mQueue.addAll(list);
                resetRandom();
                notifyReplace();
            }
            replaced = true;
        }
        return replaced;
    }

    /**
     * list must be non-null. force forces a replacement. With equal sizes the entries are compared
     * pairwise, and any pair that contains a null counts as matching. The return value tells
     * whether the list was treated as new.
     */
    public boolean setQueue(List<T> list, boolean force) {
        boolean replaced;
        if (force || list.size() != this.mQueue.size()) {
            replaced = true;
        } else {
            int size = this.mQueue.size();
            replaced = false;
            for (int i = 0; i < size; i++) {
                T oldItem = this.mQueue.get(i);
                T newItem = list.get(i);
                if (oldItem != null && newItem != null && !oldItem.equals(newItem)) {
                    replaced = true;
                    break;
                }
            }
        }
        // When replaced is false, the sizes are already known to match, so the inner branch also
        // clears, refills and notifies. The two paths differ only in the return value and the
        // debug log, and both leave the index at NONE.
        checkInitiator(list);
        if (replaced) {
            clean();
            this.mQueue.addAll(list);
            resetRandom();
            notifyReplace();
        } else {
            if (list.size() == this.mQueue.size()) {
                clean();
                this.mQueue.addAll(list);
                resetRandom();
                notifyReplace();
            }
            if (LogUtils.isDebug()) {
                LogUtils.info(TAG, "not new list, replace source");
            }
        }
        return replaced;
    }

    /**
     * Items build up across calls until last is true; then they replace the queue as a forced
     * setQueue and the buffer is dropped. tArr must be non-null.
     */
    public void setTempQueue(T[] tArr, boolean last) {
        // A new buffer is made after each flush, because the flush sets the field back to null.
        if (this.mTempQueue == null) {
            this.mTempQueue = new ArrayList(0);
        }
        this.mTempQueue.addAll(Arrays.asList(tArr));
        if (last) {
            // A forced setQueue always returns true and resets the current index to NONE.
            setQueue(this.mTempQueue, true);
            this.mTempQueue = null;
        }
    }

    /**
     * Swaps item i with item i - 1; when i is current the index follows it. Index 0 is ignored.
     */
    public void up(int i) {
        if (i > 0 && i < this.mQueue.size()) {
            T t = this.mQueue.get(i);
            this.mQueue.set(i, this.mQueue.get(i - 1));
            this.mQueue.set(i - 1, t);
            if (this.mCurrentIndex == i) {
                this.mCurrentIndex--;
            }
        }
    }

    /**
     * Copies the array into a list and then follows the same rules as add(int, List). tArr must be
     * non-null, and an out-of-range i adds nothing.
     */
    public void add(int i, T[] tArr) {
        ArrayList arrayList = new ArrayList(tArr.length);
        for (int i2 = 0; i2 < tArr.length; i2++) {
            arrayList.add(tArr[i2]);
        }
        checkInitiator(arrayList);
        if (i >= 0 && i <= this.mQueue.size()) {
            this.mQueue.addAll(i, arrayList);
            if (i <= this.mCurrentIndex) {
                this.mCurrentIndex += arrayList.size();
            }
            arrayList.clear();
        }
        resetRandom();
    }

    /**
     * The private constructor limits creation to code inside PlayQueue.
     */
    public static class CheckSongArrayList<E> extends CopyOnWriteArrayList<E> {
        private CheckSongArrayList() {
        }
    }

    /**
     * Items implementing this carry the play-after flag that isInsertPlay and setInsertPlay read
     * and write.
     */
    public interface InsertData {
        boolean isInsertPlay();

        void setInsertPlay(boolean insertPlay);
    }

    public interface OnQueueChangeListener {
        void onQueueReplace();
    }

    /**
     * Receives the index before the wrap and the queue size.
     */
    public interface IPlayQueueCycleCallback {
        void onPlayQueueCycle(int currentIndex, int size);
    }

    /**
     * Appends without moving the current index.
     */
    public void add(T t) {
        checkInitiator(t);
        this.mQueue.add(t);
    }

    /**
     * An insertion at or before the current index moves that index up by one, so the same item
     * stays current.
     */
    public void add(int i, T t) {
        checkInitiator(t);
        if (i >= 0 && i <= this.mQueue.size()) {
            this.mQueue.add(i, t);
            if (i <= this.mCurrentIndex) {
                this.mCurrentIndex++;
            }
        }
    }

}
