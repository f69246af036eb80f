/*
 * Inflates the queue panel's sliding layout, detaches it from any parent, then looks up its child
 * views. It copies each reference both into the public fields here and into the sliding layout's
 * own fields, so the layout and callers such as the controller share the same view instances. The
 * constructor fixes the order: resources, inflation, view binding, then list configuration, which
 * reads the bound list view and the resources.
 */
package app.playingbar.queue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.player.domain.queue.QueueListSlidingLayout;

public class QueueListView {

    public ImageView cover;
    public ImageView icon;
    public ImageView backIcon;

    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;

    public ListView listView;
    public View footerView;
    public View emptyView;
    public RelativeLayout headerLayout;

    public RelativeLayout rootLayout;

    public QueueListSlidingLayout slidingLayout;

    public View container;
    public Resources resources;

    public QueueListView(Context context) {

        resources = context.getResources();
        if (slidingLayout == null) {
            slidingLayout = (QueueListSlidingLayout) LayoutInflater.from(context).inflate(R.layout.queue_list_sliding, null);
        }
        // sliding布局有父视图则需要移除
        ViewParent parent = slidingLayout.getParent();
        if (null != parent && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(slidingLayout);
        }

        rootLayout = slidingLayout.emptyLayout;

        bindViews(slidingLayout);
        configureList();
    }

    /**
     * The lookups made on rootLayout depend on the list container found just before them. If the
     * given view lacks that id, rootLayout is null and the later lookups throw a
     * NullPointerException.
     */
    public final void bindViews(View view) {
        cover = (ImageView) view.findViewById(R.id.mask_view);
        container = (RelativeLayout) view.findViewById(R.id.btnContainer);
        rootLayout = (RelativeLayout) view.findViewById(R.id.music_queue_list_container);
        icon = (ImageView) rootLayout.findViewById(R.id.empty);
        headerLayout = (RelativeLayout) rootLayout.findViewById(R.id.queueListContainer);
        titleView = (TextView) rootLayout.findViewById(R.id.clean);
        subtitleView = (TextView) rootLayout.findViewById(R.id.hint);
        emptyView = rootLayout.findViewById(R.id.empty_view);
        listView = (ListView) rootLayout.findViewById(android.R.id.list);
        backIcon = (ImageView) view.findViewById(R.id.background);
        footerView = rootLayout.findViewById(R.id.divide_line);
        countView = (TextView) rootLayout.findViewById(R.id.title);

        // The sliding layout's field names differ from the ones here: for example, titleView goes
        // to cleanButton, emptyView to footerView and footerView to shadowView. Keep this pairing
        // when renaming either side.
        slidingLayout.maskView = cover;
        slidingLayout.contentArea = container;
        slidingLayout.background = backIcon;
        slidingLayout.listContainer = rootLayout;
        slidingLayout.emptyIcon = icon;

        slidingLayout.rootLayout = headerLayout;
        slidingLayout.cleanButton = titleView;
        slidingLayout.hintText = subtitleView;
        slidingLayout.footerView = emptyView;
        slidingLayout.inflate = listView;
        slidingLayout.shadowView = footerView;
        slidingLayout.titleText = countView;
    }

    public View getContainer() {
        return container;
    }

    public ImageView getCover() {
        return cover;
    }

    public ListView getListView() {
        return listView;
    }

    public QueueListSlidingLayout getSlidingLayout() {
        return slidingLayout;
    }

    /**
     * Must run after bindViews, because it uses this.listView and the resources set in the
     * constructor. It also sets the sliding layout's title from a string resource.
     */
    public final void configureList() {

        slidingLayout.title = resources.getString(R.string.title_queue_list_v8);

        ListView listView = this.listView;
        listView.setFastScrollEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
    }
}
