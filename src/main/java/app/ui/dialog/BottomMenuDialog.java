/*
 * Shows an Android Menu as a bottom list: each MenuItem becomes a row with its icon, title and
 * enabled state. Tapping a row reports the item to an OnMenuItemClickListener and then dismisses
 * the dialog. The header built in createCustomTitle holds a title and a subtitle. setMenuAdapter
 * links the adapter back to the dialog and gives it the dialog's context, and both links are read
 * while rows are bound and clicked. It therefore has to run before the list is shown, while
 * setMenu supplies the items and refreshes the list.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.dj.ui.dialog.BottomListDialog;
import com.studio.autoupdate.R;

public class BottomMenuDialog extends BottomListDialog {

    public LinearLayout contentLayout;
    public TextView subtitleView;
    public MenuAdapter menuAdapter;
    public TextView titleView;
    public View headerView;

    public BottomMenuDialog(Context context) {
        super(context);
    }

    @Override
    public View createCustomTitle() {
        // The four view fields are assigned only here; setTitle4 and setSubtitleVisible use them
        // without a null check, so they must not run before this method.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.custom_title_layout, null);
        contentLayout = headerView.findViewById(R.id.titleLayout);
        titleView = contentLayout.findViewById(R.id.title);
        subtitleView = headerView.findViewById(R.id.subtitle);
        return headerView;
    }

    /**
     * Owner and context are set before setAdapter so both are in place by the time the
     * RecyclerView binds the first row; a null adapter fails at the setOwner call.
     */
    public void setMenuAdapter(MenuAdapter menuAdapter) {
        this.menuAdapter = menuAdapter;
        menuAdapter.setOwner(this);
        this.menuAdapter.setItemContext(getContext());
        setAdapter(menuAdapter);
    }

    /**
     * Quietly does nothing while the header has not been created.
     */
    public void setSubtitle(CharSequence subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    public void setTitle4(CharSequence titleText) {
        titleView.setText(titleText);
    }

    public void setSubtitleVisible(boolean visible) {
        subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Used for the skin colors in onBindViewHolder; binding a row fails until setItemContext
         * has stored it.
         */
        public Context itemContext;

        public void setOwner(BottomMenuDialog owner) {
            this.owner = owner;
        }

        /**
         * Dismissed after every row click, so click handling assumes setOwner has run.
         */
        public BottomMenuDialog owner;
        public Menu menu;
        public OnMenuItemClickListener listener;

        public MenuAdapter(OnMenuItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_bottom_menu, parent, false));
        }

        public void setItemContext(Context itemContext) {
            this.itemContext = itemContext;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
            // Uses the holder's adapter position rather than the position argument; the menu item
            // at that index supplies title, icon and enabled state.
            int currentPosition = menuViewHolder.getAdapterPosition();
            MenuItem menuItem = menu.getItem(currentPosition);
            CharSequence title = menuItem.getTitle();
            boolean enabled = menuItem.isEnabled();
            Drawable icon = menuItem.getIcon();
            // Badge, arrow, colors and tag are reset on every bind because holders are recycled
            // and may still show another row's state.
            menuViewHolder.badgeView.setVisibility(View.GONE);
            int textColor = itemContext.getResources().getColor(R.color.skin_primary_text);
            menuViewHolder.dividerView.setBackgroundColor(itemContext.getResources().getColor(R.color.skin_line));
            menuViewHolder.labelView.setTextColor(textColor);
            menuViewHolder.hintView.setTextColor(textColor);
            menuViewHolder.itemLayout.setTag(menuItem);
            menuViewHolder.iconView.setImageDrawable(icon);
            menuViewHolder.labelView.setText(title);
            menuViewHolder.arrowView.setImageDrawable(null);
            // The listener, if one is set, sees the item first; the dialog is dismissed afterwards
            // whether or not a listener exists.
            menuViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(menuItem, v);
                }
                owner.dismiss();
            });
            // A disabled view does not fire its click listener, so disabled items show at 60%
            // opacity and do nothing when tapped; enabled rows are set back to full opacity in
            // case the recycled holder was dimmed.
            menuViewHolder.itemView.setEnabled(enabled);
            if (menuViewHolder.itemView.isEnabled()) {
                menuViewHolder.itemView.setAlpha(1f);
            } else {
                menuViewHolder.itemView.setAlpha(0.6f);
            }
        }

        @Override
        public int getItemCount() {
            // A null menu gives an empty list instead of failing.
            return menu == null ? 0 : menu.size();
        }

        public void setMenu(Menu menu) {
            this.menu = menu;
            // The null check sits in the loop condition, so a null menu goes straight to the
            // refresh; the items of the menu passed in are changed in place.
            for (int i = 0; menu != null && i < this.menu.size(); i++) {
                MenuItem menuItem = this.menu.getItem(i);
                if (menuItem != null) {
                    // Drop the intent attached to each menu item
                    menuItem.setIntent(null);
                }
            }
            // Rebinds every row, since the whole menu may have changed.
            notifyDataSetChanged();
        }

        public static class MenuViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout itemLayout;
            public ImageView iconView;
            public TextView labelView;
            public TextView hintView;
            public ImageView arrowView;
            public ImageView badgeView;
            public View dividerView;

            public MenuViewHolder(View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(R.id.titleLayout);
                iconView = itemView.findViewById(R.id.icon);
                badgeView = itemView.findViewById(R.id.badgeView);
                labelView = itemView.findViewById(R.id.title);
                TextView extraLabel = (TextView) itemView.findViewById(R.id.title_second);
                arrowView = itemView.findViewById(R.id.arrowView);
                dividerView = itemView.findViewById(R.id.dividerView);
                // This second text view gets the same primary text color as the label during
                // binding.
                hintView = itemView.findViewById(R.id.number);
            }
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(MenuItem item, View menuItemView);
    }
}
