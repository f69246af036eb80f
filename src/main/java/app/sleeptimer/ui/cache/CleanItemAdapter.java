/*
 * RecyclerView adapter that lists CleanItems, each row showing a name, a formatted size and a
 * check box. All rows share one click listener and carry their CleanItem as the view tag, so the
 * listener identifies the item from the clicked view. The check helpers change only the items'
 * flags and do not notify the RecyclerView, so the caller must refresh the list to show the new
 * state. setItems copies items into a list the adapter owns.
 */
package app.sleeptimer.ui.cache;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.dj.R;

import java.util.ArrayList;
import java.util.Iterator;

import ui.color.ColorUtil;

public class CleanItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and set by each constructor call, then read by every ItemHolder for its background,
     * so the most recently built adapter's context is the one used.
     */
    public static Context appContext = null;
    public View.OnClickListener clickListener;
    public LayoutInflater inflater;
    public ArrayList<CleanItem> items = new ArrayList<>();

    public class ItemHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public View rootView;
        public TextView sizeText;
        public TextView titleText;

        public ItemHolder(View view) {
            super(view);
            this.rootView = view;
            // The background is set once when the holder is created, not on each bind.
            applyRipple(view);
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.sizeText = (TextView) view.findViewById(R.id.right_detail);
            this.checkBox = (CheckBox) view.findViewById(R.id.checkBtn);
        }

        public final void applyRipple(View view) {
            if (view != null) {
                // Passing false gives the ripple a mask layer.
                Drawable background = createRipple(CleanItemAdapter.appContext.getResources().getDrawable(R.drawable.item_bg), false);
                // setBackground is available from API 16; older versions fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    view.setBackground(background);
                } else {
                    view.setBackgroundDrawable(background);
                }
            }
        }

        public final void bindItem(ArrayList<CleanItem> list, int position) {
            CleanItem cleanItem = list.get(position);
            // Reset on each bind because holders are reused across rows.
            this.rootView.setEnabled(true);
            this.rootView.setTag(cleanItem);
            this.rootView.setOnClickListener(CleanItemAdapter.this.clickListener);
            this.titleText.setText(cleanItem.getName());
            // Reads the target's size, which is computed on the first bind and reused after that.
            this.sizeText.setText(SizeFormatter.formatSize(cleanItem.getSize()));
            this.checkBox.setChecked(cleanItem.isChecked());
        }

        public void bind(ArrayList<CleanItem> list, int position) {
            // Skips a null list and negative positions such as RecyclerView.NO_POSITION (-1); a
            // position past the end still throws from list.get.
            if (list != null && position >= 0) {
                bindItem(list, position);
            }
        }

        public Drawable createRipple(Drawable drawable, boolean withoutMask) {
            Drawable mask;
            // On API 21 and up the drawable becomes the content layer of a RippleDrawable; below
            // that it is returned unchanged, with no ripple.
            if (Build.VERSION.SDK_INT >= 21) {
                ColorStateList rippleColor = ColorStateList.valueOf(ColorUtil.withAlpha(Color.parseColor("#19000000"), 0.2f));
                // withoutMask=true passes a null mask; otherwise a ColorDrawable is used as the
                // mask layer.
                if (withoutMask) {
                    mask = null;
                } else {
                    mask = new ColorDrawable(-1);
                }
                drawable = new RippleDrawable(rippleColor, drawable, mask);
            }
            return drawable;
        }
    }

    public CleanItemAdapter(Context context, View.OnClickListener onClickListener) {
        appContext = context;
        this.clickListener = onClickListener;
        // Looks up the inflater by its system service name.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(this.inflater.inflate(R.layout.listitem_with_sizeinfo, parent, false));
    }

    public void uncheckAll() {
        Iterator<CleanItem> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().setChecked(false);
        }
    }

    /**
     * Unchecks only the first item of type 0 and returns right after it; every other item is left
     * as it is.
     */
    public void uncheckZeroSize() {
        Iterator<CleanItem> it = this.items.iterator();
        while (true) {
            if (it.hasNext()) {
                CleanItem next = it.next();
                if (next.getType() == 0) {
                    next.setChecked(false);
                    return;
                }
            } else {
                return;
            }
        }
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public ArrayList<CleanItem> getItems() {
        return this.items;
    }

    public boolean isAllChecked() {
        Iterator<CleanItem> it = this.items.iterator();
        while (it.hasNext()) {
            CleanItem next = it.next();
            // Items of type 0 are skipped, so an empty list, or one holding only type-0 items,
            // counts as all checked.
            if (next.getType() != 0 && !next.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike isAllChecked, this also checks items of type 0.
     */
    public void checkAll() {
        Iterator<CleanItem> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().setChecked(true);
        }
    }

    public void setItems(ArrayList<CleanItem> list) {
        // Copies the elements, so later changes to the caller's list do not reach the adapter; a
        // null list throws from addAll.
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).bind(this.items, position);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }
}
