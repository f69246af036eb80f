/*
 * Holds the state of one fee check over a list of FeeHolder items: the host callback, listener,
 * params, flags and a status code that the predicate methods classify. Subclasses supply how items
 * load, which are accepted, how error codes map and how an item becomes a Resource. getItemsOrLoad
 * loads items once and caches them in the items field. FeeTaskDispatcher takes queued tasks, posts
 * the host to the main thread and then calls onFinish.
 */
package fee.task;

import app.music.playback.FeeHolder;
import app.music.playback.PlaybackCallback;
import app.download.fee.ChargeUtil;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.musicfees.entity.FeeCheckTransferEntity;

import java.util.List;

public abstract class FeeTask<T> {
    public FeeTaskParams params;
    /**
     * Set by setPending and cleared by consumePending.
     */
    public boolean pending;
    public List<FeeHolder<T>> items;
    public boolean ready;
    public PlaybackCallback host;
    public FeeTaskListener listener;
    public int errorCode;
    public List<FeeHolder<T>> resultItems;
    public FeeCheckTransferEntity transferEntity;
    public boolean completed;
    public boolean enabled;
    public String title;
    public int statusCode;
    public boolean paused;
    
    /**
     * Starts with status 0, which none of the status checks below accept, so a fresh task is
     * neither retryable nor terminal.
     */
    public FeeTask() {
        this.errorCode = 0;
        this.completed = false;
        this.enabled = false;
        this.statusCode = 0;
    }
    
    /**
     * Returns this unchanged so calls can be chained; the initiator argument is not stored.
     */
    public final FeeTask<T> withInitiator(final Initiator initiator) {
        return this;
    }
    
    /**
     * True for 1001 to 1004, 1006, 14 and 15.
     */
    public boolean isRetryableStatus() {
        return this.statusCode == 1001 || this.statusCode == 1003 || this.statusCode == 1002 || this.statusCode == 1004 || this.statusCode == 14 || this.statusCode == 15 || this.statusCode == 1006;
    }
    
    /**
     * Read-and-clear: returns the flag and resets it, so a second call right after returns false.
     */
    public boolean consumePending() {
        final boolean pending = this.pending;
        this.pending = false;
        return pending;
    }
    
    public boolean canStart() {
        return true;
    }
    
    /**
     * Checks only the first item's goods, after filterGoods; an empty or null list, a null first
     * item or null goods all count as passing.
     */
    public boolean checkFirstGoods() {
        if (this.items != null && this.items.size() > 0 && this.items.get(0) != null) {
            final Goods goods = this.items.get(0).getGoods();
            if (goods != null) {
                return ChargeUtil.checkGoods(this.filterGoods(goods));
            }
        }
        return true;
    }
    
    public boolean canContinue() {
        return true;
    }
    
    public abstract boolean acceptItem(final FeeHolder<T> p0);
    
    public void prepare() {
    }
    
    public abstract boolean isFinished();
    
    public abstract boolean shouldRunTask();
    
    public boolean shouldSkip() {
        return false;
    }
    
    public boolean shouldPause() {
        return false;
    }
    
    public abstract List<FeeHolder<T>> loadItems();
    
    public abstract int mapErrorCode(final int p0);
    
    /**
     * Hook for subclasses to adjust goods before checkFirstGoods validates them; the default
     * passes them through.
     */
    public Goods filterGoods(final Goods goods) {
        return goods;
    }
    
    public List<FeeHolder<T>> getItems() {
        return this.items;
    }
    
    public void setTransferEntity(final FeeCheckTransferEntity transferEntity) {
        this.transferEntity = transferEntity;
    }
    
    /**
     * loadItems is called only while items is null; if it returns null, the next call loads again.
     */
    public List<FeeHolder<T>> getItemsOrLoad() {
        if (this.items == null) {
            this.items = this.loadItems();
        }
        return this.items;
    }
    
    public abstract Resource toResource(final T p0);
    
    public PlaybackCallback getHost() {
        return this.host;
    }
    
    public List<FeeHolder<T>> getResultItems() {
        return this.resultItems;
    }
    
    public int getStatusCode() {
        return this.statusCode;
    }
    
    public void release() {
    }
    
    public void setHost(final PlaybackCallback host) {
        this.host = host;
    }
    
    public boolean isStatusInit() {
        return this.statusCode == 1;
    }
    
    public void setPending(final boolean pending) {
        this.pending = pending;
    }
    
    public boolean isStatus16() {
        return this.statusCode == 16;
    }
    
    public void onFinish() {
    }
    
    public boolean isStatus18() {
        return this.statusCode == 18;
    }
    
    public boolean isReady() {
        return this.ready;
    }
    
    public void setParams(final FeeTaskParams params) {
        this.params = params;
    }
    
    public boolean isStatus1005() {
        return this.statusCode == 1005;
    }
    
    public void setListener(final FeeTaskListener listener) {
        this.listener = listener;
    }
    
    public void setItems(final List<FeeHolder<T>> items) {
        this.items = items;
    }
    
    public void setReady(final boolean ready) {
        this.ready = ready;
    }
    
    public boolean isStatus9() {
        return this.statusCode == 9;
    }
    
    /**
     * Accepts every retryable status plus 1005 and 4; for example 1005 is terminal but not
     * retryable.
     */
    public boolean isTerminalStatus() {
        return this.statusCode == 1001 || this.statusCode == 1003 || this.statusCode == 1002 || this.statusCode == 1004 || this.statusCode == 14 || this.statusCode == 15 || this.statusCode == 1006 || this.statusCode == 1005 || this.statusCode == 4;
    }
    
    public void onCancel() {
    }
    
    public boolean isStatus1014() {
        return this.statusCode == 1014;
    }
    
    public FeeTaskParams getParams() {
        return this.params;
    }
    
    public boolean isStatus1017() {
        return this.statusCode == 1017;
    }
    
    /**
     * Requires both flags; the constructor sets both to false.
     */
    public boolean isCompletedWhenEnabled() {
        return this.enabled && this.completed;
    }
    
    public boolean isPaused() {
        return this.paused;
    }
    
    public void onResume() {
    }
    
    /**
     * Covers the consecutive range 1007 to 1011.
     */
    public boolean isStatus1007To1011() {
        return this.statusCode == 1007 || this.statusCode == 1008 || this.statusCode == 1009 || this.statusCode == 1010 || this.statusCode == 1011;
    }
    
    public boolean needsConfirm() {
        return false;
    }
    
    public void onPause() {
    }
    
    public void setStatusCode(final int statusCode) {
        this.statusCode = statusCode;
    }
    
    public boolean isStatus1013() {
        return this.statusCode == 1013;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public String getTitle() {
        return this.title;
    }
}
