/*
 * Shows the share channels as a grid in the dialog body, under a custom title, with one cell per
 * ShareChannel. createBodyViews inflates the body and is the only place recyclerView is assigned,
 * so it must have run before the constructor body calls setAdapter. The constructor then fills a
 * ShareAdapter from shareItems and attaches it. Each cell reads the dialog's listener only when it
 * is tapped, so setItemListener can be called after construction.
 */
package app.share.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;
import com.studio.autoupdate.R;

import app.share.model.ShareChannel;
import app.share.model.ShareInfo;
import app.ui.recycler.CommonViewHolder;
import app.ui.recycler.GridSpacingDecoration;
import app.util3.ScreenUtil;

import java.util.List;

/**
 * 用于显示分享常规显示界面
 */
public class ShareGridDialog extends ShareBaseDialog {
    public RecyclerView recyclerView;
    public AbstractKGRecyclerAdapter<ShareChannel, ?> adapter;

    public ShareGridDialog(Context context, ShareInfo shareContext, List<ShareChannel> shareItems) {
        super(context, shareContext, shareItems);
        // Empties the title text; setTitle6 reads getCustomTitle(), so the view from
        // createCustomTitle must already exist at this point.
        setTitle6("");
        setTitleDividerVisible(false);
        // createAdapter is public and overridable, so a subclass can supply another adapter over
        // the same shareItems.
        adapter = createAdapter();
        // noinspection unchecked
        adapter.setData(this.shareItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View createCustomTitle() {
        return LayoutInflater.from(getContext()).inflate(R.layout.share_list_title, getTitleArea(), false);
    }

    public AbstractKGRecyclerAdapter<ShareChannel, ?> createAdapter() {
        return new ShareAdapter();
    }

    public void setTitle6(String title6) {
        // If the inflated title has no TextView with this id, the instanceof test fails and the
        // call does nothing.
        View titleView = getCustomTitle().findViewById(R.id.title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title6);
        }
    }

    @Override
    public View[] createBodyViews() {
        View bodyView = LayoutInflater.from(context).inflate(R.layout.common_recycler_view_j, null, false);
        recyclerView = (RecyclerView) bodyView.findViewById(R.id.recycler_view);

        // Adds grid spacing to the recycler, converting 30 dp to pixels for the current screen.
        recyclerView.addItemDecoration(new GridSpacingDecoration(
                3,
                0,
                ScreenUtil.dpToPxInt(getContext(), 30.0f),
                false,
                false)
        );
        return new View[]{bodyView};
    }

    /**
     * 分享界面
     */
    public class ShareAdapter extends AbstractKGRecyclerAdapter<ShareChannel, CommonViewHolder> {

        @Override
        public void onBindViewHolder(final CommonViewHolder holder, int position) {
            ShareChannel shareChannel = getData(position);
            holder.setImageResource2(R.id.icon, shareChannel.getIconRes());
            holder.setText2(R.id.name, shareChannel.getName());
            holder.setItemClickListener(view -> {
                // The listener is read at click time, not bind time, so one set after binding
                // still gets the click; with none set the tap does nothing.
                ShareItemListener itemListener = ShareGridDialog.this.listener;
                if (itemListener != null) {
                    itemListener.onItemClick(shareChannel);
                }
            });
        }

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommonViewHolder(parent.getContext(), R.layout.share_list_item, parent);
        }
    }
}
