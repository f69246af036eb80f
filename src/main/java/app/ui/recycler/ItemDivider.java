/*
 * Reserves a gap after every item of a list except the last adapter item, and paints a drawable
 * into that gap. The gap goes below the item when orientation equals LinearLayout.VERTICAL; any
 * other value puts it to the right. getItemOffsets and onDraw skip the same items, so a divider is
 * drawn only where space was set aside. Both take the gap's size from thickness().
 */
package app.ui.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Divider between the items of a list: a drawable drawn after each item but the last, inset by
 * the spacing at its start and end. Orientation as LinearLayout's (1 vertical list, 0 horizontal).
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private Drawable divider;
    private int spacingStart;
    private int spacingEnd;

    public ItemDivider(Context context, int orientation) {
        this.orientation = orientation;
        float density = context.getResources().getDisplayMetrics().density;
        ColorDrawable line = new ColorDrawable(0x1A000000);
        // Half a dp, rounded, and never less than one pixel. At density 3 this gives round(1.5) =
        // 2; at density 0.75 it gives round(0.375) = 0, which becomes 1.
        int thickness = Math.max(1, Math.round(density * 0.5f));
        line.setBounds(0, 0, thickness, thickness);
        // A ColorDrawable reports no intrinsic size (-1). Wrapping it gives thickness() a real
        // value.
        this.divider = new SizedDrawable(line, thickness);
    }

    /** Inset of the divider at the start and at the end of its line, in pixels. */
    public void setSpacing(int start, int end) {
        this.spacingStart = start;
        this.spacingEnd = end;
    }

    public void setDivider(Drawable divider) {
        // A null argument is ignored, so the drawable already set stays in place.
        if (divider != null) {
            this.divider = divider;
        }
    }

    private int thickness() {
        int size = orientation == LinearLayout.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A drawable with no intrinsic size (-1 or 0) still takes up one pixel.
        return Math.max(size, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Items being removed report NO_POSITION. The last item gets no gap. With an empty or
        // missing adapter, count - 1 is -1, so every child is skipped.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same rule as getItemOffsets, so painting never falls outside a reserved gap.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            if (orientation == LinearLayout.VERTICAL) {
                // Adding the translation lets the divider move with its item during animations.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                // The line runs between the parent's padding, narrowed further by spacingStart and
                // spacingEnd.
                divider.setBounds(parent.getPaddingLeft() + spacingStart, top,
                        parent.getWidth() - parent.getPaddingRight() - spacingEnd, top + thickness());
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop() + spacingStart,
                        left + thickness(), parent.getHeight() - parent.getPaddingBottom() - spacingEnd);
            }
            // One drawable is shared by all children. Its bounds are reset before each draw.
            divider.draw(canvas);
        }
    }

    /** A colour drawable with an intrinsic size, for the default hairline. */
    private static final class SizedDrawable extends android.graphics.drawable.InsetDrawable {
        private final int size;

        SizedDrawable(Drawable drawable, int size) {
            super(drawable, 0);
            this.size = size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }
    }
}
