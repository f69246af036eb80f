/*
 * Dropdown popup that lays out a list of items in a four-column RecyclerView grid and reports the
 * tapped item and its position to an ItemSelectListener before dismissing. The constructor
 * inflates the recycler layout as the popup content, then sets padding, adapter, layout manager
 * and spacing. The adapter delegates to createViewHolder and bindItem, which subclasses override
 * to fill each cell, as createTagPopup does for song-list tags.
 */
package app.ui.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaltatro.common.entity.SongListTag;
import com.studio.autoupdate.R;

import app.ui.recycler.CommonViewHolder;
import app.ui.recycler.GridSpacingDecoration;
import app.util3.ScreenUtil;

import java.util.List;

public abstract class GridPopup<T> extends DropdownPopup {

    public Context context;
    public RecyclerView recyclerView;
    public ItemSelectListener<T> listener;


    public void setItemClickListener(ItemSelectListener<T> listener) {
        this.listener = listener;
    }

    public GridPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.recycler_view, null, false), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Assigned before setupRecyclerView because the dp conversions there read this field.
        this.context = context;
        recyclerView = getContentView().findViewById(R.id.recyclerView);
        // Runs inside the constructor, so an override in a subclass executes before that
        // subclass's own fields are initialized.
        setupRecyclerView(recyclerView);
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        int padding = ScreenUtil.dpToPxInt(context, 15);
        int bottom = ScreenUtil.dpToPxInt(context, 23);
        // Padding is 15dp on the left, top and right and 23dp at the bottom.
        recyclerView.setPadding(padding, padding, padding, bottom);
        recyclerView.setAdapter(new RecyclerView.Adapter<CommonViewHolder>() {
            @Override
            public void onBindViewHolder(CommonViewHolder holder, int position) {
                bindItem(holder, items.get(position), position);
            }

            @Override
            public int getItemCount() {
                // items has no null guard, so setItems must be called before the grid is laid out.
                return items.size();
            }

            @Override
            public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return GridPopup.this.createViewHolder(parent, viewType);
            }
        });
        // The span count of 4 has to match the column count given to GridSpacingDecoration in
        // addItemDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        addItemDecoration(recyclerView);
    }

    public List<T> items;

    public void setItems(List<T> items) {
        // Only stores the reference and does not notify the adapter, so items set after the grid
        // is shown appear only once something else refreshes it.
        this.items = items;
    }

    public void bindItem(CommonViewHolder holder, T tagData, int position) {
        holder.itemView.setOnClickListener(v -> {
            // Without a listener a tap neither reports the item nor dismisses the popup.
            if (listener != null) {
                listener.onItemSelected(tagData, position);
                dismiss();
            }
        });
    }

    public CommonViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(parent.getContext(), R.layout.popup_label_item_layout, parent);
    }

    public void addItemDecoration(RecyclerView recyclerView) {
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(4
                , ScreenUtil.dpToPxInt(context, 10)
                , ScreenUtil.dpToPxInt(context, 15)
                , false, false
        );
        recyclerView.addItemDecoration(itemDecoration);
    }

    public static GridPopup<SongListTag> createTagPopup(Context context, List<SongListTag> items) {
        GridPopup<SongListTag> menuPopup = new GridPopup<SongListTag>(context) {
            @Override
            public void bindItem(CommonViewHolder holder, SongListTag tagData, int position) {
                // Calls super first to keep the click handling, then writes the tag name into the
                // cell.
                super.bindItem(holder, tagData, position);
                holder.setText2(R.id.titleView, tagData.tagName);
            }
        };
        menuPopup.setItems(items);
        return menuPopup;
    }

    public interface ItemSelectListener<T> {
        void onItemSelected(T item, int position);
    }
}
