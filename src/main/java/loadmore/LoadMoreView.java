package loadmore;

import vendor.recyclerview.adapter.quick.base.ViewHolder;

/**
 * Load more footer view: keeps the load status and shows the view that fits it.
 */
public abstract class LoadMoreView {
    /**
     * Status codes read by updateView; any other value leaves every view's visibility as it was.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public int status = STATUS_DEFAULT;
    public boolean loadEndGone = false;

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * load more layout
     *
     * @return the layout resource id
     */
    public abstract int getLayoutId();

    /**
     * view shown when loading has ended
     *
     * @return the root view id, or 0 if there is none
     */
    public abstract int getLoadEndViewId();

    /**
     * view shown when loading failed
     *
     * @return the root view id
     */
    public abstract int getLoadFailViewId();

    /**
     * view shown while data is loading
     *
     * @return the root view id
     */
    public abstract int getLoadingViewId();

    public int getStatus() {
        return status;
    }

    /**
     * An end view id of 0 means the layout has no end view, so it counts as gone whatever
     * loadEndGone holds.
     */
    public final boolean isLoadEndGone() {
        if (getLoadEndViewId() == 0) {
            return true;
        } else {
            return loadEndGone;
        }
    }

    /**
     * Each known status shows at most one of the loading, fail and end views and hides the other
     * two. STATUS_DEFAULT hides all three.
     */
    public void updateView(ViewHolder holder) {
        switch (status) {
            case STATUS_END:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                break;
            case STATUS_FAIL:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_DEFAULT:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_LOADING:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            default:
                break;
        }
    }

    /**
     * Id 0 is skipped here because getLoadEndViewId may return 0. The fail and loading ids are
     * passed on unchecked, so subclasses must return real ids for them.
     */
    public final void setLoadEndVisible(ViewHolder holder, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        if (loadEndViewId != 0) {
            holder.setVisible(loadEndViewId, visible);
        }
    }

    public final void setLoadFailVisible(ViewHolder holder, boolean visible) {
        holder.setVisible(getLoadFailViewId(), visible);
    }

    public final void setLoadingVisible(ViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }
}
