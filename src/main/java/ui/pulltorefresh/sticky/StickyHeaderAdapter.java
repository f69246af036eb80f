package ui.pulltorefresh.sticky;

import android.support.v7.widget.RecyclerView;

/**
 * 自定义吸顶式headerview
 *
 */
public abstract class StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements StickyHeaderChecker {

}
