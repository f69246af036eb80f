/*
 * A bottom dialog that shows a vertical RecyclerView of menu rows with a custom title area. The
 * constructor inflates the body, connects the caller's MenuAdapter to the dialog and context, and
 * hides the dividers, so the adapter can bind and dismiss rows. Rows come from the Menu passed to
 * MenuAdapter.setMenu. Each row is styled from its MenuItem's id and intent extras, and a click
 * forwards the item to the listener and then dismisses the dialog. show reapplies skin colours and
 * scrolls back to the top, while dismiss and hide leave the event bus. MaxHeightRecyclerView caps
 * a list's height relative to the screen.
 */
package com.zaltatro.common.dialog8;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.R;

import de.greenrobot.event.EventBus;

import app.dialog2.BottomDialog;
import f.j.b.v.log.StringUtils2;
import app.util.SystemUtils;

public class ListMoreDialog extends BottomDialog {

    public RecyclerView recyclerView;
    public MenuAdapter adapter;

    public ListMoreDialog(Context context, MenuAdapter adapter) {
        super(context);

        bodyView = LayoutInflater.from(context).inflate(R.layout.listmore_dialog_body_layout, null);
        recyclerView = (RecyclerView) bodyView.findViewById(R.id.container);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        this.adapter = adapter;
        // The adapter needs the dialog to dismiss it after a click and the context to read colours
        // in onBindViewHolder, so both must be set before any row is bound.
        this.adapter.setDialog(this);
        this.adapter.setContext(context);
        recyclerView.setAdapter(this.adapter);
        addBodyView(bodyView);
        View bottomDivider = findViewById(R.id.kg_dialog_bottom_divider_bold);
        if (bottomDivider != null) {
            bottomDivider.setVisibility(View.GONE);
        }
        // Along with hiding the bold bottom divider above, this turns off the base dialog's title
        // divider.
        setTitleDividerVisible(false);
    }

    @Override
    public View createCustomTitle() {
        // These title views are stored in fields that setTitleText, setSubTitleText and applySkin
        // use later.
        titleLayout = LayoutInflater.from(getContext()).inflate(R.layout.listmore_dialog_title_layout, null);
        titleContainer = (LinearLayout) titleLayout.findViewById(R.id.container);
        titleView = (TextView) titleContainer.findViewById(R.id.title);
        subTitleView = (TextView) titleLayout.findViewById(R.id.sub_title);
        TextView kubiTransfer = (TextView) titleLayout.findViewById(R.id.kubi_buyed_tips_icon);
        buyVipButton = (Button) titleLayout.findViewById(R.id.list_more_dialog_buy_vip);
        View musicAdvanceTag = titleLayout.findViewById(R.id.musicAdvanceTag);

        buyVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return titleLayout;
    }

    public LinearLayout titleContainer;
    public TextView titleView;
    public TextView subTitleView;
    public boolean registered = false;
    public Button buyVipButton;
    public View bodyView;
    public View titleLayout;

    public final void unregisterFromBus() {
        // The flag makes the call idempotent, so dismiss and hide can both run it without
        // unregistering twice.
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    /**
     * 设置子标题文字
     *
     * @param subTitleText 子标题文字
     */
    public void setSubTitleText(CharSequence subTitleText) {

        if (subTitleView != null) {
            this.subTitleView.setText(subTitleText);
        }
    }

    /**
     * 设置标题文字
     *
     * @param titleText 主标题文字
     */
    public void setTitleText(CharSequence titleText) {

        // Unlike setSubTitleText, this does not check for null and relies on createCustomTitle
        // having set titleView.
        this.titleView.setText(titleText);
    }

    @Override
    public void dismiss() {
        // Clears the subtitle so that a reused dialog does not show stale text from the previous
        // use.
        subTitleView.setText("");
        unregisterFromBus();
        super.dismiss();
    }

    @Override
    public void hide() {
        // Unlike dismiss, this hides first and unregisters afterwards.
        super.hide();
        unregisterFromBus();
    }

    @Override
    public void show() {
        applySkin();

        // Scrolls back to the top on each show, so a reused dialog never opens at an old scroll
        // position.
        recyclerView.scrollToPosition(0);

        super.show();
    }

    public final void applySkin() {
        // The subtitle size is set in pixels from a dimension resource, because getDimension
        // already returns pixels.
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.common_12dp));
        titleView.setTextColor(context.getResources().getColor(R.color.skin_primary_text));
        subTitleView.setTextColor(context.getResources().getColor(R.color.skin_secondary_text));
        if (findViewById(R.id.titleAreaDivider) != null) {
            findViewById(R.id.titleAreaDivider).setBackgroundColor(context.getResources().getColor(R.color.skin_line));
        }
    }

    public interface OnMenuItemClickListener {

        void onItemClick(MenuItem item, View view);

    }


    /**
     * Binds one row for each item of the Menu given to setMenu. Items are read by adapter
     * position, so the menu's order is the row order.
     */
    public static class MenuAdapter extends RecyclerView.Adapter {

        public Context context;
        public OnMenuItemClickListener itemClickListener;
        public ListMoreDialog dialog;
        public Menu menu;

        public MenuAdapter(OnMenuItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listmore_dialog_item_layout, parent, false));
        }

        public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setDialog(ListMoreDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MenuViewHolder viewHodler = (MenuViewHolder) holder;
            // The binding uses the holder's adapter position and not the position argument.
            final int index = viewHodler.getAdapterPosition();
            final MenuItem menuItem = menu.getItem(index);
            final CharSequence title = menuItem.getTitle();
            boolean isEnable = menuItem.isEnabled();
            Drawable icon = menuItem.getIcon();

            int primaryTextColor = context.getResources().getColor(R.color.skin_primary_text);
            // RecyclerView reuses holders, so every visual property is reset on each bind, and no
            // colour, visibility or text carries over from a previously bound item.
            viewHodler.dividerView.setBackgroundColor(context.getResources().getColor(R.color.skin_line));

            viewHodler.titleView.setTextColor(primaryTextColor);
            viewHodler.numberView.setTextColor(primaryTextColor);
            // 标记为 AI 电台订阅的菜单项使用次要文字颜色
            Intent intent1 = menuItem.getIntent();
            // Both intent checks must test getExtras for null, because an intent with no extras
            // returns null here.
            if (intent1 != null && intent1.getExtras() != null
                    && intent1.getExtras().getBoolean("MenuItem_ai_radio_subscribe")) {
                int secondaryTextColor = context.getResources().getColor(R.color.skin_secondary_text);
                viewHodler.titleView.setTextColor(secondaryTextColor);
            }
            Intent intentDownloadTag = menuItem.getIntent();
            if (intentDownloadTag != null && intentDownloadTag.getExtras() != null
                    && intentDownloadTag.getExtras().get("MenuItemIsDownload") != null) {
                boolean isDownload = intentDownloadTag.getExtras().getBoolean("MenuItemIsDownload");
                if (isDownload) {
                    viewHodler.cornerIconView.setVisibility(View.VISIBLE);
                } else {
                    viewHodler.cornerIconView.setVisibility(View.GONE);
                }
            } else {
                viewHodler.cornerIconView.setVisibility(View.GONE);
            }
            viewHodler.container.setTag(menuItem);
            viewHodler.iconView.setImageDrawable(icon);
            viewHodler.titleView.setText(title);
            // setMenu clears the intent of comment items, so this dimming branch applies only when
            // an intent is attached after setMenu.
            if (menuItem.getItemId() == R.id.pop_rightmenu_comment && menuItem.getIntent() != null) {
                viewHodler.container.setAlpha(0.5f);
            } else if (menuItem.getItemId() == R.id.pop_rightmenu_accom && menuItem.getIntent() != null) {// 显示伴奏数
                // Shows the count in parentheses, using whatever text formatNumber returns for the
                // count. If the formatted text is empty, the number view is cleared.
                int kopusNumber = menuItem.getIntent().getIntExtra("key_kopus_number", 0);
                String numberStr = StringUtils2.formatNumber(kopusNumber);
                if (!TextUtils.isEmpty(numberStr)) {
                    viewHodler.numberView.setText("(" + numberStr + ")");
                } else {
                    viewHodler.numberView.setText("");
                }
            } else {
                viewHodler.numberView.setText("");
            }
            // The mark icon is cleared for every row except a download_fee item that carries an
            // intent, whose mark is left as it is.
            if (menuItem.getItemId() != R.id.pop_rightmenu_download_fee
                    || menuItem.getIntent() == null) {
                viewHodler.markView.setImageDrawable(null);
            }

            viewHodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed after every click, but the item is forwarded only
                    // when a listener is set.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(menuItem, v);
                        onMenuItemClicked(menuItem);
                    }
                    dialog.dismiss();
                }
            });
            viewHodler.itemView.setEnabled(isEnable);
            // Disabled items stay visible at 60% opacity but do not respond to clicks.
            if (viewHodler.itemView.isEnabled()) {
                viewHodler.itemView.setAlpha(1F);
            } else {
                viewHodler.itemView.setAlpha(0.6F);
            }
        }

        public final void onMenuItemClicked(MenuItem menuItem) {
        }

        @Override
        public int getItemCount() {
            // With no menu set the count is 0, so onBindViewHolder never runs and its menu.getItem
            // call is never reached.
            return menu == null ? 0 : menu.size();
        }

        public static class MenuViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
            public ImageView iconView;
            public ImageView cornerIconView;
            public TextView titleView;
            public ImageView markView;
            public View dividerView;
            public TextView numberView;

            public MenuViewHolder(View view) {
                super(view);
                container = (LinearLayout) view.findViewById(R.id.container);
                iconView = (ImageView) view.findViewById(R.id.icon);
                cornerIconView = (ImageView) view.findViewById(R.id.icon_cornor);
                titleView = (TextView) view.findViewById(R.id.title);
                TextView subTitleView = (TextView) view.findViewById(R.id.title_second);
                markView = (ImageView) view.findViewById(R.id.mark);
                dividerView = view.findViewById(R.id.divider);
                numberView = (TextView) view.findViewById(R.id.number);
            }
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setMenu(Menu menu) {
            // This mutates the caller's Menu, because the intent of comment items is removed from
            // the shared MenuItem objects themselves.
            this.menu = menu;
            // 评论项的 Intent 置空
            if (this.menu != null) {
                for (int i = 0; i < this.menu.size(); i++) {
                    MenuItem menu_item = this.menu.getItem(i);
                    if (menu_item == null)
                        continue;
                    if (menu_item.getItemId() == R.id.pop_rightmenu_comment
                            && menu_item.getIntent() != null) {
                        menu_item.setIntent(null);
                    }
                }
            }
            // Every change of menu rebinds all rows, because the whole item set may have changed.
            this.notifyDataSetChanged();
        }
    }

    /**
     * A RecyclerView whose height grows with the item count up to a cap. Each item counts as 60dp,
     * and the cap is 64% of the screen height minus 53dp plus one item. At density 3 on a 2000px
     * screen, itemHeight is 180 and maxHeight is 1280 - 159 + 180 = 1301, so 5 items measure 900px
     * and 10 items are capped at 1301px.
     */
    public static class MaxHeightRecyclerView extends RecyclerView {

        /**
         * Field initialisers run after the RecyclerView constructor returns, so getContext is
         * already set when these values are computed.
         */
        public int itemHeight = SystemUtils.dpToPxWithContext(getContext(), 60);
        public int maxHeight = (int) (SystemUtils.getScreenHeight(getContext()) * (1 - 0.36)) - SystemUtils.dpToPxWithContext(getContext(), 53) + itemHeight;

        public MaxHeightRecyclerView(Context context) {
            super(context);
        }

        public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // With no adapter or no items, the height from the normal measure pass is kept.
            if (getAdapter() != null && getAdapter().getItemCount() > 0) {
                int expectHeight = Math.min(itemHeight * getAdapter().getItemCount(), maxHeight);
                // The measured height is replaced after the normal pass, so the parent's height
                // spec is overridden and does not bound it.
                setMeasuredDimension(getMeasuredWidth(), expectHeight);
            }
        }
    }
}
